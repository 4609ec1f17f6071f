/*
 * Checks that RuntimePermission asks the system only for permissions not yet held and reports each
 * request's outcome to its IPermission listener. A Robolectric activity is the caller, and the
 * listener records every callback in order in one list, so the final assertion checks both the
 * outcomes and the order of all three requests.
 */
package com.syrofen.runtimepermission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** R1: a caller asks for runtime permissions and hears whether they were granted. */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    @Test
    public void asksOnlyForMissingPermissionsAndReportsGrantOrDenial() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // CAMERA is granted before any request, so it is the permission already held in both mixed
        // requests below.
        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> heard = new ArrayList<>();
        RuntimePermission asker = new RuntimePermission(caller, new IPermission() {
            @Override
            public void onPermissionGranted(String[] permissions) {
                heard.add(Arrays.toString(permissions));
            }

            @Override
            public void onPermissionDenied() {
                heard.add("denied");
            }
        });
        // Everything asked for is already held, so the expected first entry is a grant reported
        // without any result step.
        asker.requestPermission(new String[]{Manifest.permission.CAMERA});
        asker.requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS});
        ShadowActivity.PermissionsRequest asked = shadowOf(caller).getLastRequestedPermission();
        // Only READ_CONTACTS reaches the system, because CAMERA is filtered out as already
        // granted.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, asked.requestedPermissions);
        // The grant callback is expected to carry the whole requested set, CAMERA included, not
        // just the one permission that was asked.
        asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        asker.requestPermission(new String[]{Manifest.permission.RECORD_AUDIO});
        // The request code is the literal 1 here rather than one read back from the shadow, and
        // the denial must produce the single "denied" entry.
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("[android.permission.CAMERA]",
                "[android.permission.CAMERA, android.permission.READ_CONTACTS]", "denied"), heard);
    }
}
