package alnelia.photocallerscreen.callerscreen.Model;

import android.graphics.Bitmap;

/**
 * One phone contact as the contacts screen shows it: name, number as text, and photo (null when
 * the contact has none).
 */
public class ContactDetail {
    private String contact_name;
    private String contact_number;
    private Bitmap contact_photo;

    /**
     * The number keeps the contacts provider's form, e.g. "+91 98765 43210", not the normalized
     * key.
     */
    public ContactDetail(String contact_name, String contact_number, Bitmap contact_photo) {
        this.contact_name = contact_name;
        this.contact_number = contact_number;
        this.contact_photo = contact_photo;
    }

    public String getContact_name() {
        return this.contact_name;
    }

    public String getContact_number() {
        return this.contact_number;
    }

    public Bitmap getContact_photo() {
        return this.contact_photo;
    }
}
