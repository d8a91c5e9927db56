/*
 * Shows the device's phone contacts in a searchable list and records a caller photo for a contact
 * once the gallery returns one. onCreate wires the search box to the adapter's filter, then either
 * loads contacts at once or asks for READ_CONTACTS, and onRequestPermissionsResult loads them
 * after a grant. loadContacts reads every phone row into ContactDetail objects and builds the
 * adapter. onActivityResult writes the picked image's uri to DatabaseHandler under the name and
 * number held in LittlePrincessHelper's static fields, then redraws the list. The adapter field
 * stays null until contacts load, so the watcher and onActivityResult both check it first.
 */
package alnelia.photocallerscreen.callerscreen;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import alnelia.photocallerscreen.callerscreen.Adapter.ContactsListAdapter;
import alnelia.photocallerscreen.callerscreen.Model.ContactData;
import alnelia.photocallerscreen.callerscreen.Model.ContactDetail;
import alnelia.photocallerscreen.callerscreen.Util.DatabaseHandler;
import alnelia.photocallerscreen.callerscreen.Util.LittlePrincessHelper;

import java.util.ArrayList;

/**
 * Lists the phone's contacts through ContactsListAdapter, with a search box over the list. The
 * adapter opens the gallery with request code 1; the picked image is stored here.
 */
public class ContactsActivity extends Activity {
    /**
     * onActivityResult ignores any result whose request code differs from this one.
     */
    private static final int PICK_PHOTO = 1;
    /**
     * Tags the permission request so onRequestPermissionsResult can tell its own answer apart from
     * others.
     */
    private static final int READ_CONTACTS_REQUEST = 100;
    ListView contactList;
    ContactsListAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        this.contactList = findViewById(R.id.lv_contacts);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before contacts load finds no adapter, and loadContacts does not
                // re-apply it later.
                if (ContactsActivity.this.adapter != null) {
                    ContactsActivity.this.adapter.filter(s.toString());
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_REQUEST);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or an empty result array from a cancelled request, leaves the list without an
        // adapter, and nothing asks again.
        if (requestCode == READ_CONTACTS_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    private void loadContacts() {
        ContentResolver resolver = getContentResolver();
        ArrayList<ContactDetail> contacts = new ArrayList<>();
        // Rows are phone entries, not contacts, so a contact with two numbers appears twice.
        // Sorting by name makes the list alphabetical. Column indexes 0 to 2 below follow this
        // projection's order.
        Cursor cursor = resolver.query(Phone.CONTENT_URI, new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each photo is loaded synchronously while the cursor is open, one extra query per
                // row, and is null when the contact has none.
                contacts.add(new ContactDetail(cursor.getString(1), cursor.getString(2), ContactsListAdapter.loadContactPhoto(resolver, cursor.getLong(0))));
            }
            cursor.close();
        }
        // Replaces any earlier adapter, so a second call starts again from an unfiltered list.
        this.adapter = new ContactsListAdapter(this, contacts);
        this.contactList.setAdapter(this.adapter);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The openfromcontact flag keeps results started from elsewhere out of this table. The uri
        // comes from the result, but the name and number are whatever LittlePrincessHelper holds
        // when the pick returns.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && LittlePrincessHelper.openfromcontact && data != null) {
            // The id 0 is never written, because addContact leaves the autoincrement key to
            // SQLite.
            new DatabaseHandler(this).addContact(new ContactData(0, LittlePrincessHelper.contact_name, LittlePrincessHelper.contact_no, String.valueOf(data.getData())));
            // Cleared only after a successful store, so a cancelled pick leaves the flag set for
            // the next result.
            LittlePrincessHelper.openfromcontact = false;
        }
        // Redraws every row, so each box shows what the database holds; a cancelled pick unticks it.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
