package mig.lib.telvevel.contact.ContactHandle;

import java.io.Serializable;

/**
 * One phone number of a contact, with its type label (Mobile, Home ...).
 */
public class PhoneNumber implements Serializable {

    private String number;
    private String type;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
