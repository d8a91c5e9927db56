package alnelia.photocallerscreen.callerscreen.Model;

/**
 * One caller photo stored in DatabaseHandler: id, contact name, number and the picked image's uri
 * as text.
 */
public class ContactData {
    private int id;
    private String name;
    private String phone_number;
    private String image_uri;

    /**
     * addContact ignores id; stored rows get theirs from the table's autoincrement.
     */
    public ContactData(int id, String name, String phone_number, String image_uri) {
        this.id = id;
        this.name = name;
        this.phone_number = phone_number;
        this.image_uri = image_uri;
    }

    public String getName() {
        return this.name;
    }

    public String getPhoneNumber() {
        return this.phone_number;
    }

    public String getImageUri() {
        return this.image_uri;
    }
}
