/*
 * Gives each contact list item the text used for section indexing and search filtering.
 */
package mig.lib.telvevel.contact.ContactHandle;

public interface ContactItemInterface {
	public abstract String getItemForIndex();
}
