/*
 * Callback that receives the contact list after a row is checked or unchecked.
 */
package mig.lib.telvevel.contact.ContactHandle;

import java.util.ArrayList;

public interface Item_checked_Listener {
    void item_checked(ArrayList<ContactItemInterface> contacts,boolean is_checked);
}
