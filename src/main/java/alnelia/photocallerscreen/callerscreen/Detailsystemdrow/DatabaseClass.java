/*
 * Wraps one SQLite table of blocked numbers with reads, per-column flag updates and deletes by
 * number. Callers must call open before any query or write, since db is null until then, and close
 * when done. The nested helper creates the table on first open. The schema and every query index
 * into COLUMNS, so reordering that array changes the table layout and what getData's columns mean.
 */
package alnelia.photocallerscreen.callerscreen.Detailsystemdrow;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Blocked numbers, each with a message flag and a call flag stored as "1" or "0".
 */
public class DatabaseClass {
    static final String DATABASE_NAME = "BlockedNumbers";
    static final String TABLE_NAME = "blocked";
    private static final String[] COLUMNS = {"number", "msg", "call"};
    private final DatabaseHelper helper;
    private SQLiteDatabase db;

    public DatabaseClass(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    public void open() {
        this.db = this.helper.getWritableDatabase();
    }

    public void close() {
        this.helper.close();
    }

    /**
     * [0] the number, [1] the message flag, [2] the call flag.
     */
    public String[] columnName() {
        return COLUMNS;
    }

    public Cursor getData() {
        // There is no ORDER BY, so rows come back in whatever order SQLite scans them.
        return this.db.query(TABLE_NAME, COLUMNS, null, null, null, null, null);
    }

    public void EditMSG(String number, boolean msg) {
        setFlag(COLUMNS[1], number, msg);
    }

    public void EditCALL(String number, boolean call) {
        setFlag(COLUMNS[2], number, call);
    }

    public void DeleteData(String number) {
        // Deletes nothing when the number is absent. Numbers match as exact text, so a spaced or
        // prefixed form counts as a different key.
        this.db.delete(TABLE_NAME, COLUMNS[0] + " = ?", new String[]{number});
    }

    private void setFlag(String column, String number, boolean flag) {
        ContentValues values = new ContentValues();
        values.put(column, flag ? "1" : "0");
        // Touches at most one row, since number is the primary key. An unknown number updates
        // nothing, and no row is inserted.
        this.db.update(TABLE_NAME, values, COLUMNS[0] + " = ?", new String[]{number});
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // New rows default both flags to '0'.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMNS[0] + " TEXT PRIMARY KEY, "
                    + COLUMNS[1] + " TEXT NOT NULL DEFAULT '0', " + COLUMNS[2] + " TEXT NOT NULL DEFAULT '0')");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
