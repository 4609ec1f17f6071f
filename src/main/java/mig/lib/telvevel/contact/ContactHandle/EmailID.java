package mig.lib.telvevel.contact.ContactHandle;

import java.io.Serializable;

/**
 * One e-mail address of a contact, with its type label (Home, Work ...).
 */
public class EmailID implements Serializable {

    private String email;
    private String type;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
