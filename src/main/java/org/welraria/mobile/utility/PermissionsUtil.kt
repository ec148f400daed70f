/*
 * Checks WRITE_EXTERNAL_STORAGE only below Android Q and reports it granted on Q and later. If the
 * permission is missing, each overload starts the system request and returns false at once. The
 * user's answer arrives later through the fragment's or activity's permission result callback with
 * request code 5002, not through this return value.
 */
package org.welraria.mobile.utility

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * <p>
 * Utility class for storage permissions
 * </p>
 */
object PermissionsUtil {
    private const val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 5002

    @JvmStatic
    fun checkWriteExternalStoragePermission(fragment: Fragment): Boolean {
        // Without a context the permission is reported as missing
        var hasPermission = false
        fragment.run {
            // A fragment that has no context leaves the result false and sends no request.
            context?.run {
                hasPermission = true
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Permission is not granted
                        hasPermission = false
                        // Asking through the fragment sends the result to the fragment's own
                        // callback.
                        requestPermissions(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                        )
                    }
                }
            }
        }
        return hasPermission
    }

    @JvmStatic
    fun checkWriteExternalStoragePermission(activity: Activity): Boolean {
        // Starting at true makes Q and later always report the permission as granted.
        var hasPermission = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                hasPermission = false
                // The result of this request is delivered to the activity's callback.
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                )
            }
        }
        return hasPermission
    }
}
