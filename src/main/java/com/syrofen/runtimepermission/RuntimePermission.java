/*
 * Checks Android runtime permissions for one Activity and reports the result to an IPermission
 * callback. requestPermission splits the names into granted and ungranted lists. If all are
 * granted it calls back at once; otherwise it asks the system for the ungranted ones with request
 * code 1. The Activity must pass its own onRequestPermissionsResult on to this object's method,
 * which adds new grants to the same list. destroyResource drops the Activity and callback, so it
 * must be the last call.
 */
package com.syrofen.runtimepermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RuntimePermission {

    /**
     * Held weakly so this helper does not keep the Activity alive; once the Activity is collected,
     * get() returns null.
     */
    private WeakReference<Activity> context;
    private IPermission iPermission;
    private ArrayList<String> grantedPermisison = new ArrayList<>();
    private ArrayList<String> unGrantedPermisison = new ArrayList<>();

    public RuntimePermission(Activity context, IPermission iPermission) {
        this.context =  new WeakReference<>(context);
        this.iPermission = iPermission;
    }

    public void  requestPermission(String[] permission) {
        if (grantedPermisison != null && grantedPermisison.size() > 0)
            grantedPermisison.clear();
        if (unGrantedPermisison != null && unGrantedPermisison.size() > 0)
            unGrantedPermisison.clear();
        for (int i = 0; i < permission.length; i++) {
            if (ContextCompat.checkSelfPermission(context.get(), permission[i]) == PackageManager.PERMISSION_GRANTED) {
                grantedPermisison.add(permission[i]);
            } else {
                unGrantedPermisison.add(permission[i]);
            }
        }

        if (grantedPermisison.size() == permission.length) {
            iPermission.onPermissionGranted(permission);
        } else {
            ActivityCompat.requestPermissions(context.get(), unGrantedPermisison.toArray(new String[0]), 1);
        }
    }


    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (grantResults.length == 0) {
            iPermission.onPermissionDenied();
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermisison.add(permissions[i]);
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                iPermission.onPermissionDenied();
                return;
            }
        }
        // The list still holds the permissions found granted before the request, so the callback
        // gets old and new grants together, e.g. CAMERA already held plus LOCATION just allowed.
        iPermission.onPermissionGranted(grantedPermisison.toArray(new String[0]));
    }

    public void destroyResource() {
        context.clear();
        context = null;
        iPermission = null;
    }
}
