/*
 * Drives ContactsActivity under Robolectric against a fake contacts provider and checks listing,
 * permission handling, search, photo picking and photo removal. contactsProvider registers the
 * provider before each activity starts. start grants READ_CONTACTS first, so onCreate loads the
 * list straight away. The helpers build a fresh row view from the list's adapter on each call, so
 * a box's state reflects the adapter's current data rather than an earlier view. Photo rows are
 * written and read through DatabaseHandler directly, which lets the tests both seed a stored photo
 * and confirm what the activity saved.
 */
package alnelia.photocallerscreen.callerscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import alnelia.photocallerscreen.callerscreen.Adapter.ContactsListAdapter;
import alnelia.photocallerscreen.callerscreen.Model.ContactData;
import alnelia.photocallerscreen.callerscreen.Util.DatabaseHandler;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {
    private Application application;

    /** Two phone contacts; contact 1 has a photo, contact 2 has none. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers only by path. A first segment of "data" is the phone query that loadContacts
         * makes; otherwise the second segment is read as the contact id for the photo lookup. Any
         * id other than 1 gets an empty cursor, which is how contact 2 ends up with no photo.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor takes its columns from the caller's projection, and addRow throws when
            // a row's length differs. These rows therefore assume the three-column phone
            // projection and a one-column photo projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPathSegments().get(0).equals("data")) {
                // The rows are already in name order, because the sort argument is ignored here.
                cursor.addRow(new Object[]{1L, "Alice Smith", "+91 98765 43210"});
                cursor.addRow(new Object[]{2L, "Bob Jones", "555 0100"});
            } else if (uri.getPathSegments().get(1).equals("1")) {
                ByteArrayOutputStream photo = new ByteArrayOutputStream();
                // A real 4×4 PNG, so decoding the blob yields a non-null bitmap.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
                cursor.addRow(new Object[]{photo.toByteArray()});
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void contactsProvider() {
        application = RuntimeEnvironment.getApplication();
        // Binds the fake to the contacts authority, so every ContactsContract uri the code under
        // test queries reaches it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private ContactsActivity start() {
        // Granted before building, so onCreate takes the loadContacts branch instead of requesting
        // the permission.
        shadowOf(application).grantPermissions(Manifest.permission.READ_CONTACTS);
        // setup runs create, start and resume, so the list is already filled when this returns.
        return Robolectric.buildActivity(ContactsActivity.class).setup().get();
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.lv_contacts);
    }

    private static View row(Activity activity, int position) {
        // Builds a new view on each call with no convertView, so assertions see the adapter's data
        // as it is now.
        return list(activity).getAdapter().getView(position, null, list(activity));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean ticked(View row) {
        return ((CheckBox) row.findViewById(R.id.checklist)).isChecked();
    }

    @Test
    public void listsContactsAndTicksThoseWithAStoredPhoto() {
        // The provider gives "555 0100", so the expected tick on Bob's row means the row is
        // matched to this key despite the space.
        new DatabaseHandler(application).addContact(new ContactData(0, "Bob Jones", "5550100", "content://media/1"));
        ContactsActivity activity = start();
        assertEquals(2, list(activity).getAdapter().getCount());
        assertEquals("Alice Smith", text(row(activity, 0), R.id.tv_name));
        assertEquals("+91 98765 43210", text(row(activity, 0), R.id.tv_details));
        assertFalse(ticked(row(activity, 0)));
        assertEquals("Bob Jones", text(row(activity, 1), R.id.tv_name));
        assertTrue(ticked(row(activity, 1)));
    }

    @Test
    public void loadsContactsOnceThePermissionIsGranted() {
        ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class).setup();
        // Without the grant, onCreate only requests the permission, so no adapter is set yet.
        assertNull(list(controller.get()).getAdapter());
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(application).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Replays the system's answer using the code the activity recorded, which must equal
        // READ_CONTACTS_REQUEST for loading to start.
        controller.get().onRequestPermissionsResult(shadowOf(controller.get()).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, list(controller.get()).getAdapter().getCount());
    }

    @Test
    public void searchKeepsMatchingNamesAndEmptyTextBringsAllBack() {
        ContactsActivity activity = start();
        EditText search = activity.findViewById(R.id.et_search);
        // Upper-case "SMI" still keeps "Alice Smith", so the expected filter ignores case, and
        // "Bob Jones" drops out.
        search.setText("SMI");
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals("Alice Smith", text(row(activity, 0), R.id.tv_name));
        // Empty text is expected to bring both rows back.
        search.setText("");
        assertEquals(2, list(activity).getAdapter().getCount());
    }

    @Test
    public void tickingPicksAPhotoFromTheGalleryAndStoresIt() {
        ContactsActivity activity = start();
        // Alice starts unticked, so this click is expected to open the gallery.
        row(activity, 0).findViewById(R.id.checklist).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Request code 1 matches PICK_PHOTO, so the result below reaches the store step in
        // onActivityResult.
        assertEquals(1, pick.requestCode);
        // receiveResult delivers the result through onActivityResult, as the system would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Looked up as "9876543210": "+91 98765 43210" with its spaces removed is "+919876543210",
        // and these are its last 10 characters.
        assertEquals("content://media/external/images/media/7", new DatabaseHandler(activity).getContact("9876543210").getImageUri());
        assertTrue(ticked(row(activity, 0)));
    }

    @Test
    public void cancelledPickStoresNothing() {
        ContactsActivity activity = start();
        row(activity, 1).findViewById(R.id.checklist).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick with no data fails the RESULT_OK check, so nothing is stored and the
        // redrawn row shows the box clear.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(new DatabaseHandler(activity).getContact("5550100"));
        assertFalse(ticked(row(activity, 1)));
    }

    @Test
    public void untickingRemovesThePhotoWithAToast() {
        new DatabaseHandler(application).addContact(new ContactData(0, "Bob Jones", "5550100", "content://media/1"));
        ContactsActivity activity = start();
        // Bob already has a stored photo, so this click removes it instead of picking one.
        row(activity, 1).findViewById(R.id.checklist).performClick();
        assertNull(new DatabaseHandler(activity).getContact("5550100"));
        assertEquals("Photo successfully remove from Contact...", ShadowToast.getTextOfLatestToast());
        assertFalse(ticked(row(activity, 1)));
    }

    @Test
    public void loadContactPhotoGivesThePhotoOrNull() {
        assertNotNull(ContactsListAdapter.loadContactPhoto(application.getContentResolver(), 1));
        // Contact 2's lookup gets an empty cursor from the fake, which loadContactPhoto turns into
        // null.
        assertNull(ContactsListAdapter.loadContactPhoto(application.getContentResolver(), 2));
    }
}
