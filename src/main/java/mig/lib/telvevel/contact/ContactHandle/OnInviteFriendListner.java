/*
 * Callback, taking no arguments, for an invite action.
 */
package mig.lib.telvevel.contact.ContactHandle;

public interface OnInviteFriendListner {
	public void onInvite();
}
