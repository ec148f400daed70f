/*
 * Wraps location permission checks, Play Services location request building and a geofence
 * distance test in one stateless object. The permission helpers accept fine or coarse location as
 * alternatives. Both request builders run their priority through getPriority. isInRadius compares
 * a device position with an event's geofence and logs the result under LOG_TAG.
 */
package org.welraria.mobile.utility

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import org.welraria.mobile.domain.RamEvent

object LocationUtil {

    val LOG_TAG = "FS Android - ${LocationUtil::class.java}"

    /**
     * Returns true when either fine or coarse location is granted, so a caller that needs precise
     * fixes should use isFineLocationPermissionGranted instead.
     */
    fun isLocationPermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isFineLocationPermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun shouldShowLocationPermissionRationale(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Sets only the update interval in milliseconds and the checked priority, so the fastest
     * interval keeps the library's default.
     */
    fun getIntervalLocationRequest(
        requestInterval: Long,
        requestPriority: Int = LocationRequest.PRIORITY_HIGH_ACCURACY
    ): LocationRequest {
        return LocationRequest.create().apply {
            interval = requestInterval
            priority = getPriority(requestPriority)
        }
    }

    /**
     * Same as getIntervalLocationRequest, but it also limits how often updates may arrive through
     * fastestInterval, also in milliseconds.
     */
    fun getFullIntervalLocationRequest(
        requestInterval: Long,
        requestFastestInterval: Long,
        requestPriority: Int = LocationRequest.PRIORITY_HIGH_ACCURACY
    ): LocationRequest {
        return LocationRequest.create().apply {
            interval = requestInterval
            fastestInterval = requestFastestInterval
            priority = getPriority(requestPriority)
        }
    }

    /**
     * Passes the four known priority constants through unchanged and maps any other int to
     * balanced power accuracy, so a caller passing 42 gets PRIORITY_BALANCED_POWER_ACCURACY.
     */
    private fun getPriority(requestPriority: Int): Int {
        return if (requestPriority == LocationRequest.PRIORITY_HIGH_ACCURACY ||
            requestPriority == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY ||
            requestPriority == LocationRequest.PRIORITY_LOW_POWER ||
            requestPriority == LocationRequest.PRIORITY_NO_POWER
        ) {
            requestPriority
        } else {
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
    }

    /**
     * Returns false when the device location is null or when any of the event's center latitude,
     * center longitude or radius is null, because the distance check then never runs.
     */
    fun isInRadius(event: RamEvent, location: LatLng?): Boolean {
        var isInRadius = false

        if (location == null) {
            Log.d(
                LOG_TAG, "Current location not available for checking radius for event at " +
                        "${event.geofenceCenterLatitude},${event.geofenceCenterLongitude}"
            )
        } else {
            // Location.distanceBetween writes the distance in meters into index 0, so one slot is
            // enough.
            val results = FloatArray(1)
            event.geofenceCenterLatitude?.let { lat ->
                event.geofenceCenterLongitude?.let { lon ->
                    event.geofenceRadius?.let { radius ->
                        Location.distanceBetween(
                            location.latitude,
                            location.longitude,
                            lat,
                            lon,
                            results
                        )

                        // The comparison is strict: a device 100 meters from a center with radius
                        // 100 counts as outside.
                        isInRadius = results[0] < radius
                        Log.d(
                            LOG_TAG,
                            "Device at ${location.latitude},${location.longitude} is ${if (isInRadius) "" else "not "}" +
                                    " in radius ${event.geofenceRadius} for event at " +
                                    "${event.geofenceCenterLatitude},${event.geofenceCenterLongitude}"
                        )
                    }
                }
            }
        }

        return isInRadius
    }
}
