package alnelia.photocallerscreen.callerscreen.Model;

import android.graphics.Bitmap;

/**
 * One phone contact as the contacts screen shows it: name, number as text, and photo (null when
 * the contact has none).
 */
public class ContactDetail {
    private String contact_name;
    private String contact_list;
    private Bitmap contact_photo;

    public ContactDetail(String contact_name, String contact_list, Bitmap contact_photo) {
        this.contact_name = contact_name;
        this.contact_list = contact_list;
        this.contact_photo = contact_photo;
    }

    public String getContact_name() {
        return this.contact_name;
    }

    public String getContact_list() {
        return this.contact_list;
    }

    public Bitmap getContact_photo() {
        return this.contact_photo;
    }
}
