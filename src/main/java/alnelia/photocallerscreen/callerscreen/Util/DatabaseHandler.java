/*
 * Stores one image uri per contact number in an SQLite table, with insert, lookup and delete all
 * keyed on the number text. The SQLiteOpenHelper base opens and creates the database lazily on the
 * first getWritableDatabase or getReadableDatabase call, and that call runs onCreate once. Each
 * method fetches the database itself, so callers need no open step and may build a fresh handler
 * per call, as ContactsActivity does.
 */
package alnelia.photocallerscreen.callerscreen.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import alnelia.photocallerscreen.callerscreen.Model.ContactData;

/**
 * Caller photos, one row per normalized number (its last 10 characters, as ContactsListAdapter
 * makes it).
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "contactsManager";
    private static final String TABLE_CONTACTS = "contacts";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PH_NO = "phone_number";
    private static final String KEY_IMAGE_URI = "image_uri";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing in the schema makes phone_number unique, so a second addContact for the same
        // number adds another row.
        db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_PH_NO + " TEXT, " + KEY_IMAGE_URI + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes only the name, number and uri. The ContactData id is ignored, and SQLite assigns the
     * next key.
     */
    public void addContact(ContactData contact) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_PH_NO, contact.getPhoneNumber());
        values.put(KEY_IMAGE_URI, contact.getImageUri());
        getWritableDatabase().insert(TABLE_CONTACTS, null, values);
    }

    /**
     * Returns null when no photo is stored for the number.
     */
    public ContactData getContact(String no) {
        Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS, new String[]{KEY_ID, KEY_NAME, KEY_PH_NO, KEY_IMAGE_URI},
                KEY_PH_NO + " = ?", new String[]{no}, null, null, null);
        try {
            // When several rows share one number, this returns the first one the query yields, in
            // no set order.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new ContactData(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
        } finally {
            // The cursor is closed on both the null path and the found path.
            cursor.close();
        }
    }

    public void deleteContact(String no) {
        // Removes every row stored under that exact number text, or none if the number is absent.
        getWritableDatabase().delete(TABLE_CONTACTS, KEY_PH_NO + " = ?", new String[]{no});
    }
}
