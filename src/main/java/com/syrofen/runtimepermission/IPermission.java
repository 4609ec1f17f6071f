/*
 * Callback pair for a permission request: either granted, with the permission names, or denied.
 */
package com.syrofen.runtimepermission;

/**
 * Result of RuntimePermission.requestPermission.
 */
public interface IPermission {

    void onPermissionGranted(String[] permissions);

    void onPermissionDenied();
}
