package mig.lib.telvevel.contact.ContactHandle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One phone contact: its numbers and e-mail addresses, and whether it is ticked in the picker.
 * Serializable, since the app stores lists of contacts.
 */
public class Contact implements ContactItemInterface, Serializable {

    private String id;
    private String name;
    private ArrayList<PhoneNumber> contact_number = new ArrayList<PhoneNumber>();
    private ArrayList<EmailID> email_id = new ArrayList<EmailID>();
    private boolean checked;

    /** The display name: the list is indexed and searched by it. */
    @Override
    public String getItemForIndex() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<PhoneNumber> getContact_number() {
        return contact_number;
    }

    public void setContact_number(ArrayList<PhoneNumber> contact_number) {
        this.contact_number = contact_number;
    }

    public ArrayList<EmailID> getEmail_id() {
        return email_id;
    }

    public void setEmail_id(ArrayList<EmailID> email_id) {
        this.email_id = email_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
