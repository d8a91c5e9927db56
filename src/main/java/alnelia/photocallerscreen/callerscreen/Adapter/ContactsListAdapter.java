/*
 * Shows contacts as list rows with name, number, photo and a checkbox that is ticked when
 * DatabaseHandler holds an entry for the row's normalized number. filter rebuilds the shown list
 * from a full copy taken at construction, matching names without regard to case. Ticking a box
 * puts the contact's name and number into static fields of LittlePrincessHelper and starts an
 * image pick with request code 1. Unticking deletes the entry at once. takePicture starts the
 * camera with request code 2. Both requests go through the static context cast to Activity, so
 * that Activity receives the results.
 */
package alnelia.photocallerscreen.callerscreen.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import alnelia.photocallerscreen.callerscreen.Model.ContactData;
import alnelia.photocallerscreen.callerscreen.Model.ContactDetail;
import alnelia.photocallerscreen.callerscreen.R;
import alnelia.photocallerscreen.callerscreen.Util.DatabaseHandler;
import alnelia.photocallerscreen.callerscreen.Util.LittlePrincessHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ContactsListAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares the context of the most recently built adapter; openGallery
     * and takePicture cast it to Activity, so it must be one.
     */
    private static Context context;
    /**
     * Public and mutable: takePicture replaces it with a time-based name on each call, so readers
     * see the name of the latest capture.
     */
    public static String TEMP_CROPPED_PHOTO_FILE_NAME = "croppedphoto.jpg";
    Dialog dialog;
    private File cropped_file_temp;
    private LayoutInflater mInflater;
    private Uri outputFileUri;
    private String save_location;
    private List<ContactDetail> ContactDetail_list;
    private ArrayList<ContactDetail> allContacts;
    private Typeface type;
    DatabaseHandler databaseHandler;
    private ContactData contact;

    /**
     * The list passed in is the same list that filter() clears and refills, so the caller's list
     * changes with it. A copy of the full list is kept in allContacts as the source for filtering.
     */
    public ContactsListAdapter(Context context, ArrayList<ContactDetail> data) {
        try {
            ContactsListAdapter.context = context;
            this.ContactDetail_list = data;
            this.mInflater = LayoutInflater.from(context);
            this.contact = new ContactData(0, null, null, null);
            this.databaseHandler = new DatabaseHandler(context);
            this.allContacts = new ArrayList<>();
            // Separate copy of the starting rows, so filter can refill the shared list after
            // clearing it.
            this.allContacts.addAll(this.ContactDetail_list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the photo stream of the contact with this id and decodes it. Returns null when the
     * contact has no photo stream, and closes the stream after decoding.
     */
    public static Bitmap loadContactPhoto(ContentResolver cr, long id) {
        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
        if (input == null) {
            return null;
        }
        Bitmap photo = BitmapFactory.decodeStream(input);
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photo;
    }

    private void openGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        ((Activity) context).startActivityForResult(photoPickerIntent, 1);
    }

    /**
     * Each call picks a new file name from the current time, for example 1700000000000.jpg, and
     * writes it to the shared static field. The camera writes its result to that file through the
     * MediaStore.EXTRA_OUTPUT extra, and the result arrives with request code 2.
     */
    private void takePicture() {
        try {
            this.save_location = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + LittlePrincessHelper.Folder_Name;
            TEMP_CROPPED_PHOTO_FILE_NAME = System.currentTimeMillis() + ".jpg";
            // Removes any file already at that path before the camera is pointed at it.
            new File(this.save_location + "/" + TEMP_CROPPED_PHOTO_FILE_NAME).delete();
            File storageDir = new File(this.save_location);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            this.cropped_file_temp = new File(this.save_location + "/" + TEMP_CROPPED_PHOTO_FILE_NAME);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            this.outputFileUri = Uri.fromFile(this.cropped_file_temp);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.outputFileUri);
            ((Activity) context).startActivityForResult(cameraIntent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the contact in static fields of LittlePrincessHelper, where they stay until
     * overwritten, then starts the same image pick as openGallery.
     */
    protected final void openGalleryForContact(String name, String no) {
        LittlePrincessHelper.openfromcontact = true;
        LittlePrincessHelper.contact_name = name;
        LittlePrincessHelper.contact_no = no;
        openGallery();
    }

    /**
     * Lower-cases the query and each name with the default locale and keeps names that contain the
     * query; for example "an" keeps "Anna" and "Dan". An empty query restores every stored row.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing first means matches are rebuilt from allContacts each time, so a shorter
            // query can bring back rows that a longer one removed.
            this.ContactDetail_list.clear();
            if (charText.length() == 0) {
                this.ContactDetail_list.addAll(this.allContacts);
            } else {
                Iterator<ContactDetail> it = this.allContacts.iterator();
                while (it.hasNext()) {
                    ContactDetail contactDetail = it.next();
                    if (contactDetail.getContact_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                        this.ContactDetail_list.add(contactDetail);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return this.ContactDetail_list.size();
    }

    public ContactDetail getItem(int position) {
        return this.ContactDetail_list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one row: reuses convertView when given, fills in text and photo, then sets the
     * checkbox from a database lookup on the normalized number.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            try {
                convertView = this.mInflater.inflate(R.layout.contacts_row, null);
                // The holder keeps the found views in the row's tag, so a recycled row skips
                // findViewById.
                final AppViewHolder holder = new AppViewHolder();
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_details = convertView.findViewById(R.id.tv_details);
                holder.iv_photo = convertView.findViewById(R.id.iv_photo);
                holder.checklist = convertView.findViewById(R.id.checklist);
                convertView.setTag(holder);
            } catch (Exception e) {
                e.printStackTrace();
                return parent;
            }
        }
        final AppViewHolder appViewHolder = (AppViewHolder) convertView.getTag();
        appViewHolder.tv_name.setTypeface(this.type);
        appViewHolder.tv_details.setTypeface(this.type);
        final String contact_name = this.ContactDetail_list.get(position).getContact_name();
        appViewHolder.setTxtName(contact_name);
        String contact_number = this.ContactDetail_list.get(position).getContact_number();
        appViewHolder.setTxtContact(contact_number);
        Bitmap contact_photo = this.ContactDetail_list.get(position).getContact_photo();
        // The first row always shows the user_img drawable instead of its stored photo.
        if (position == 0) {
            appViewHolder.setImgLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_img));
        } else {
            appViewHolder.setImgLogo(contact_photo);
        }
        // keep only digits and '+', then at most the last 10 characters
        String digits = contact_number.replaceAll(" ", "").replaceAll("[^0-9\\+]", "");
        // Example: "+1 555 123 4567" becomes "+15551234567", which is 12 characters, and is cut to
        // "5551234567". This key is what both the database lookup and the delete use.
        if (digits.length() > 10) {
            digits = digits.substring(digits.length() - 10);
        }
        final String no = digits;
        // A non-null result ticks the box and null leaves it unticked. The result also overwrites
        // the contact field.
        this.contact = this.databaseHandler.getContact(no);
        if (this.contact != null) {
            appViewHolder.checklist.setChecked(true);
        } else {
            appViewHolder.checklist.setChecked(false);
        }
        // The listener is set again on every bind, because a recycled row would otherwise keep the
        // previous row's name and number.
        appViewHolder.checklist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A CheckBox flips its state before onClick runs, so isChecked is the new state.
                // Ticked opens the image pick for this contact without writing to the database,
                // and unticked deletes the entry for the number.
                if (appViewHolder.checklist.isChecked()) {
                    ContactsListAdapter.this.openGalleryForContact(contact_name, no);
                    return;
                }
                ContactsListAdapter.this.databaseHandler.deleteContact(no);
                Toast.makeText(ContactsListAdapter.context, "Photo successfully remove from Contact...", Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    /**
     * Starts the camera capture and then dismisses the dialog held in the dialog field.
     */
    class TakePictureClickListener implements View.OnClickListener {
        public void onClick(View v) {
            ContactsListAdapter.this.takePicture();
            ContactsListAdapter.this.dialog.dismiss();
        }
    }

    class OpenGalleryClickListener implements View.OnClickListener {
        public void onClick(View v) {
            ContactsListAdapter.this.openGallery();
            ContactsListAdapter.this.dialog.dismiss();
        }
    }

    /**
     * Holds one row's views, so getView looks them up only when it inflates a row.
     */
    public class AppViewHolder {
        private CheckBox checklist;
        private ImageView iv_photo;
        private TextView tv_details;
        private TextView tv_name;

        public void setTxtName(String text) {
            this.tv_name.setText(text);
        }

        public void setTxtContact(String text) {
            this.tv_details.setText(text);
        }

        public void setImgLogo(Bitmap bitmap) {
            this.iv_photo.setImageBitmap(bitmap);
        }
    }
}
