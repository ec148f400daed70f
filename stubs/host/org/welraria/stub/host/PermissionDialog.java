/*
 * Part of the test host (stubs/host): a stand-in for the system's permission dialog, which Robolectric lacks (it only
 * records the app's request). The start command's steps allow and deny answer the last request of the current
 * activity as the dialog would: the permissions are granted or denied, and the result reaches the activity's own
 * callback while it comes back to the front.
 */
package org.welraria.stub.host;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

final class PermissionDialog {
    /** The request answered last (Robolectric keeps the last request after it is answered). */
    private static ShadowActivity.PermissionsRequest answered;
    /** Permissions denied once: the system then asks the app for a rationale; a second denial means "don't ask again". */
    private static final Set<String> deniedOnce = new HashSet<>();

    private PermissionDialog() {
    }

    /** Answers the request waiting at the activity with allow or deny for all its permissions. */
    static void answer(ActivityController<? extends Activity> controller, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        if (request == null || request == answered) {
            throw new IllegalArgumentException("no permission request waits for an answer");
        }
        answered = request;
        String[] permissions = request.requestedPermissions;
        int[] results = new int[permissions.length];
        // Every permission in the request gets the same answer, while the system's dialog asks
        // about each permission group in turn.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).grantPermissions(permissions);
        } else {
            shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).denyPermissions(permissions);
            for (String permission : permissions) {
                // add is true only on a permission's first denial, so the rationale flag reads
                // true after one denial and false after any later one.
                shadowOf(controller.get().getPackageManager())
                        .setShouldShowRequestPermissionRationale(permission, deniedOnce.add(permission));
            }
        }
        System.out.println((allow ? "allowed " : "denied ") + Arrays.toString(permissions));
        // the dialog covered the activity: the result arrives as it resumes, before its onResume
        controller.pause();
        controller.get().onRequestPermissionsResult(request.requestCode, permissions, results);
        controller.resume();
    }
}
