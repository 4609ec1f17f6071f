/* Stand-in for the Marshmallow permission helper's PermissionResult: whether the permissions asked for were granted, denied, or denied for good (the system will no longer ask). */
package permission.auron.com.marshmallowpermissionhelper;

public interface PermissionResult {

    void permissionGranted();

    void permissionDenied();

    /** A permission was denied and the system will not ask for it again (only the app's settings page can grant it). */
    void permissionForeverDienid();
}
