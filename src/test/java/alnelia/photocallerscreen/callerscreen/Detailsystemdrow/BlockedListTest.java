/*
 * Checks the blocked-numbers screen against rows seeded straight into DatabaseClass's table. Setup
 * creates the table through DatabaseClass, inserts two numbers with opposite flag pairs by raw
 * SQL, and then starts BlockedList, so the screen reads those rows when it is created. Each test
 * then works a row's boxes or delete button and checks both a freshly drawn row and the stored
 * flags.
 */
package alnelia.photocallerscreen.callerscreen.Detailsystemdrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import alnelia.photocallerscreen.callerscreen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlockedListTest {
    private ListView list;

    @Before
    public void storeTwoNumbersAndStart() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        DatabaseClass dc = new DatabaseClass(context);
        // Opening once makes the helper run onCreate and build the table. Closing then frees the
        // file for the raw connection below.
        dc.open();
        dc.close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DatabaseClass.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Values follow the table's column order: number, message flag, call flag. 5550001 blocks
        // messages only, and 5550002 blocks calls only.
        db.execSQL("INSERT INTO " + DatabaseClass.TABLE_NAME + " VALUES (?, ?, ?)", new Object[]{"5550001", "1", "0"});
        db.execSQL("INSERT INTO " + DatabaseClass.TABLE_NAME + " VALUES (?, ?, ?)", new Object[]{"5550002", "0", "1"});
        db.close();
        // Started after seeding, so the screen's first query already sees both rows.
        list = Robolectric.buildActivity(BlockedList.class).setup().get().findViewById(R.id.list_item_iterator);
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static boolean box(View row, int id) {
        return ((CheckBox) row.findViewById(id)).isChecked();
    }

    /**
     * Scans every row for an exact match and returns {message flag, call flag}, or null once the
     * number is gone.
     */
    private static String[] stored(String number) {
        DatabaseClass dc = new DatabaseClass(RuntimeEnvironment.getApplication());
        dc.open();
        Cursor cursor = dc.getData();
        String[] flags = null;
        while (cursor.moveToNext()) {
            if (cursor.getString(0).equals(number)) {
                flags = new String[]{cursor.getString(1), cursor.getString(2)};
            }
        }
        dc.close();
        return flags;
    }

    @Test
    public void listsEachNumberWithItsFlags() {
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("5550001", ((TextView) row(0).findViewById(R.id.number)).getText().toString());
        assertTrue(box(row(0), R.id.chkMsg));
        assertFalse(box(row(0), R.id.chkCall));
        assertEquals("5550002", ((TextView) row(1).findViewById(R.id.number)).getText().toString());
        assertFalse(box(row(1), R.id.chkMsg));
        assertTrue(box(row(1), R.id.chkCall));
    }

    @Test
    public void boxesWriteTheFlagsAndTheRedrawnRowKeepsThem() {
        // One row view is kept for both clicks, so both toggles act on the 5550001 row: its
        // message flag goes from 1 to 0 and its call flag from 0 to 1.
        View first = row(0);
        first.findViewById(R.id.chkMsg).performClick();
        first.findViewById(R.id.chkCall).performClick();
        assertEquals("0", stored("5550001")[0]);
        assertEquals("1", stored("5550001")[1]);
        // A freshly built view must show the stored flags, not just the toggled widget state.
        assertFalse(box(row(0), R.id.chkMsg));
        assertTrue(box(row(0), R.id.chkCall));
    }

    @Test
    public void deleteRemovesTheNumberAndReloadsTheList() {
        // The delete is expected to reload the list, so the count drops from 2 to 1 and 5550002
        // moves to position 0.
        row(0).findViewById(R.id.btnDelete).performClick();
        assertEquals(null, stored("5550001"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("5550002", ((TextView) row(0).findViewById(R.id.number)).getText().toString());
    }
}
