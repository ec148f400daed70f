/*
 * Walks an activity through location access in stages: runtime permission, a warning when fine
 * location is not granted, Play services availability and the device's location settings, ending
 * in checkPermissionForLocationServicesComplete with the request code. Subclasses set how strict
 * this is through locationPermissionRequired and isGooglePlayServicesRequired, and take over in
 * the completion hook. getPermissionForLocationServices starts the flow; the system answers
 * through onRequestPermissionsResult and onActivityResult, and the warning dialog answers through
 * a fragment result listener that onCreate registers. When required access is refused, the
 * activity finishes instead of reaching the hook.
 */
package org.welraria.mobile.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateUtils
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task

import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.AbstractConfirmDialog
import org.welraria.mobile.utility.LocationUtil

/**
 * This is a base class for use for all functionality that requires
 * location services. It handles retrieving the default required location permissions
 * and location capability. It is customizable with properties
 * in the class.
 */
abstract class LocationPermissionActivity : InteractionActionBarActivity() {
    /**
     * Subclasses override to return LOCATION_PERMISSION_APPROXIMATE or
     * LOCATION_PERMISSION_PRECISE. The default, optional, lets the flow reach the completion hook
     * even when permission is refused or the settings prompt was dismissed earlier.
     */
    open fun locationPermissionRequired(): Int {
        return LOCATION_PERMISSION_OPTIONAL
    }

    /**
     * When true, isLocationServiceAvailable shows the Play services error dialog for a problem the
     * user can fix; the returned availability is the same either way.
     */
    open fun isGooglePlayServicesRequired(): Boolean {
        return false
    }

    /**
     * Completion hook, empty by default. It is also reached when Play services are missing, when
     * settings cannot be changed or, in optional mode, when permission was refused, so an override
     * must not assume location is usable.
     */
    open fun checkPermissionForLocationServicesComplete(requestCode: Int) {
    }

    /**
     * Asks for fine and coarse together when LocationUtil.isLocationPermissionGranted is false.
     * onRequestPermissionsResult only continues the flow for
     * RequestCodeConstants.PERMISSION_REQUEST_FINE_LOCATION_RELATED and that code plus the
     * increment, so other codes get no follow-up there.
     */
    fun getPermissionForLocationServices(requestCode: Int) {
        if (!LocationUtil.isLocationPermissionGranted(this)) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), requestCode
            )
        } else if (SettingsManagerFactory.getInstance(this).isLocationServicePromptDismissed &&
            locationPermissionRequired() == LOCATION_PERMISSION_OPTIONAL
        ) {
            // if the location services prompt has been shown already and location permissions
            // are not required, skip checking location.
            checkPermissionForLocationServicesComplete(requestCode)
        } else if (locationPermissionRequired() == LOCATION_PERMISSION_PRECISE &&
            !LocationUtil.isFineLocationPermissionGranted(this)) {
            // Permission is held without fine location. The dialog stores requestCode in its
            // arguments, and its answer returns through the listener registered in onCreate.
            PreciseLocationWarningDialog.createInstance(requestCode).show(supportFragmentManager, "")
        } else {
            // Reached with permission held in three cases: optional mode with the prompt never
            // dismissed, approximate mode, or precise mode with fine granted.
            checkLocationServicesSetting(requestCode)
        }
    }

    /**
     * startResolutionForResult and the Play services error dialog report here with the code given
     * to checkLocationServicesSetting. Only flows started with the fine-location related code are
     * handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // this is when a location result is returned from a dialog to ensure that
        // the Location Services prompt has been shown already. it should only be shown
        // once for now. if it is canceled, then close this activity if the location service
        // is required only by this activity.
        if (requestCode == RequestCodeConstants.PERMISSION_REQUEST_FINE_LOCATION_RELATED) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // Remembered so that later optional-mode calls to getPermissionForLocationServices
                // skip straight to the completion hook.
                SettingsManagerFactory.getInstance(this).isLocationServicePromptDismissed = true
                if (locationPermissionRequired() != LOCATION_PERMISSION_OPTIONAL) {
                    // close if the location service is required.
                    finish()
                    // Returning here skips super.onActivityResult as well as the hook.
                    return
                }
            }
            // RESULT_OK and any other result code also end the flow, without checking the settings
            // again.
            checkPermissionForLocationServicesComplete(requestCode)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Accepts the first request and also the repeat sent by the dialog listener in onCreate,
        // which adds UPGRADE_REQUEST_CODE_INCREMENT to the code.
        if (requestCode == RequestCodeConstants.PERMISSION_REQUEST_FINE_LOCATION_RELATED || requestCode == RequestCodeConstants.PERMISSION_REQUEST_FINE_LOCATION_RELATED + UPGRADE_REQUEST_CODE_INCREMENT) {
            // Pairs each permission with its grant result by index. For example, fine and coarse
            // with denied and granted give a map where only coarse is granted. An interrupted
            // request delivers empty arrays, so every lookup is null and no granted check passes.
            val permissionsResults = permissions.toList().zip(grantResults.toList()).toMap()
            Log.d(LOG_TAG, "onRequestPermissionsResult requestCode = $requestCode, map = $permissionsResults")

            // Undoes the increment for the repeat request: a base code of 7 arrives as 100007 and
            // is reduced to 7 again.
            val initialRequestCode = if (requestCode > UPGRADE_REQUEST_CODE_INCREMENT) {
                requestCode - UPGRADE_REQUEST_CODE_INCREMENT
            } else {
                requestCode
            }

            // Optional mode (the else branch) ends the flow whatever was granted, without checking
            // the settings.
            when (locationPermissionRequired()) {
                // Precise mode. Fine granted goes on to the settings check with the base code.
                // Coarse only, on the first request, shows the warning dialog. Anything else
                // closes the activity, including coarse only on the repeat request.
                LOCATION_PERMISSION_PRECISE ->
                    if (permissionsResults[Manifest.permission.ACCESS_FINE_LOCATION] == PackageManager.PERMISSION_GRANTED) {
                        checkLocationServicesSetting(initialRequestCode)
                    } else if (requestCode < UPGRADE_REQUEST_CODE_INCREMENT &&
                            permissionsResults[Manifest.permission.ACCESS_COARSE_LOCATION] == PackageManager.PERMISSION_GRANTED) {
                        PreciseLocationWarningDialog.createInstance(requestCode).show(supportFragmentManager, "")
                    } else {
                        finish()
                    }
                // Approximate mode needs coarse granted; otherwise the activity closes.
                LOCATION_PERMISSION_APPROXIMATE ->
                    if (permissionsResults[Manifest.permission.ACCESS_COARSE_LOCATION] == PackageManager.PERMISSION_GRANTED) {
                        checkLocationServicesSetting(requestCode)
                    } else {
                        finish()
                    }
                else ->
                    checkPermissionForLocationServicesComplete(requestCode)
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Play services are checked first. The settings client is then asked whether a location
     * request with a five-minute interval can be served. Success ends the flow. A resolvable
     * failure shows the system prompt, whose answer arrives in onActivityResult. Settings that
     * cannot be changed end the flow at once.
     */
    private fun checkLocationServicesSetting(requestCode: Int) {
        if (isLocationServiceAvailable(requestCode)) {
            val settingsClient = LocationServices.getSettingsClient(this)
            val task = settingsClient.checkLocationSettings(
                LocationSettingsRequest.Builder()
                    .addLocationRequest(
                        LocationUtil.getIntervalLocationRequest(
                            DateUtils.MINUTE_IN_MILLIS * 5
                        )
                    )
                    .build()
            )

            task.addOnCompleteListener { task: Task<LocationSettingsResponse?> ->
                try {
                    // getResult rethrows a failed check as ApiException, whose status code picks
                    // the branch below.
                    task.getResult(ApiException::class.java)
                    checkPermissionForLocationServicesComplete(requestCode)
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        // A resolvable exception opens the system prompt with requestCode; if
                        // opening it throws, the hook is called so the flow still ends.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            if (exception is ResolvableApiException) {
                                exception.startResolutionForResult(
                                    this,
                                    requestCode
                                )
                            }
                        } catch (sendEx: Exception) {
                            checkPermissionForLocationServicesComplete(requestCode)
                        }

                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                            // no way to change settings.
                            checkPermissionForLocationServicesComplete(requestCode)
                    }
                }
            }
        } else {
            // Without Play services the settings cannot be checked, so the flow ends here.
            checkPermissionForLocationServicesComplete(requestCode)
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. The error dialog appears only when the
     * subclass requires Play services and the user can resolve the problem. That dialog cannot be
     * cancelled and reports back with requestCode. The return value is still false while it shows.
     */
    fun isLocationServiceAvailable(requestCode: Int): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (status != ConnectionResult.SUCCESS &&
            isGooglePlayServicesRequired() &&
            googleApiAvailability.isUserResolvableError(status)
        ) {
            val errorDialog = googleApiAvailability.getErrorDialog(this, status, requestCode)

            if (errorDialog != null) {
                //This dialog will help the user update to the latest GooglePlayServices
                errorDialog.setCancelable(false)
                errorDialog.show()
            }
        }
        return status == ConnectionResult.SUCCESS
    }

    /**
     * Two-button dialog whose answer is posted as a fragment result under DIALOG_REQUEST, carrying
     * RESULT_OK or RESULT_SETTINGS plus the request code given to createInstance.
     */
    class PreciseLocationWarningDialog : AbstractConfirmDialog() {

        private val messageResourceId: Int = R.string.precise_location_message
        private val titleResourceId: Int = R.string.precise_location_title
        override val positiveResourceId: Int = R.string.ok
        override val negativeResourceId: Int = R.string.settings_menu_item
        private var messageString: String? = null

        override fun getTitleResourceId() = titleResourceId

        override fun getMessageString() = messageString

        override fun getMessageResourceId() = messageResourceId

        /**
         * The OK button reports RESULT_OK. The listener in onCreate treats this like any result
         * other than settings and closes the activity.
         */
        override fun handleYesClicked() {
            setResult(RESULT_OK)
            dismiss()
        }

        /**
         * The settings button reports RESULT_SETTINGS, which makes the listener either ask for
         * permission again or open this app's system settings.
         */
        override fun handleNoClicked() {
            setResult(RESULT_SETTINGS)
            dismiss()
        }

        /**
         * Copies the request code from the arguments so the listener can resume the flow with it.
         */
        private fun setResult(result: Int) {
            val bundle = bundleOf(RESULT_KEY to result)
            arguments?.let {
                bundle.putInt(REQUEST_CODE_KEY, it.getInt(REQUEST_CODE_KEY))
            }
            setFragmentResult(DIALOG_REQUEST, bundle)
        }


        companion object {
            const val DIALOG_REQUEST= "PRECISE_WARNING_REQUEST"
            const val RESULT_OK = 0
            const val RESULT_SETTINGS = 1
            const val RESULT_KEY = "RESULT_KEY"
            const val REQUEST_CODE_KEY = "REQUEST_CODE_KEY"

            /**
             * create the instance. This must be used so the request code can be provided
             * so that it will be passed on the result.
             */
            fun createInstance(
                requestCode: Int
            ): PreciseLocationWarningDialog {
                val dialog = PreciseLocationWarningDialog()
                val bundle = Bundle()
                bundle.putInt(REQUEST_CODE_KEY, requestCode)
                dialog.arguments = bundle
                return dialog
            }
        }
    }


    /**
     * The listener is tied to this activity's lifecycle, so a result posted while the activity is
     * stopped is delivered once it starts again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val instance = this
        supportFragmentManager.setFragmentResultListener(
            PreciseLocationWarningDialog.DIALOG_REQUEST, this)
        { _, bundle ->
            val requestCode = bundle[PreciseLocationWarningDialog.REQUEST_CODE_KEY] as Int
            when (bundle[PreciseLocationWarningDialog.RESULT_KEY] as Int) {
                PreciseLocationWarningDialog.RESULT_SETTINGS -> {
                    // When the system says a rationale should be shown, the permission can still
                    // be requested, so both permissions are asked for again with the raised code.
                    // onRequestPermissionsResult then closes the activity unless fine is granted.
                    // Otherwise the user is sent to this app's settings page.
                    if (instance.shouldShowRequestPermissionRationale(
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // this usually gets triggered by a user hitting the deny button
                        instance.requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ), requestCode + UPGRADE_REQUEST_CODE_INCREMENT
                        )
                    } else {
                        instance.openAppSystemSettings()
                    }
                }
                else -> instance.finish()
            }
        }
    }

    /**
     * Opens the system details page for this package; FLAG_ACTIVITY_NEW_TASK starts it in its own
     * task.
     */
    private fun openAppSystemSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    companion object {
        private val LOG_TAG: String = "FS Android - ${LocationPermissionActivity::class.java}"

        const val LOCATION_PERMISSION_OPTIONAL = 0
        const val LOCATION_PERMISSION_APPROXIMATE = 1
        const val LOCATION_PERMISSION_PRECISE = 2

        /**
         * Added to the request code for the repeat request. It must stay larger than every base
         * code, because onRequestPermissionsResult compares codes against it to tell the repeat
         * from the first request.
         */
        const val UPGRADE_REQUEST_CODE_INCREMENT = 100000

        /**
         * This will help the user check if GooglePlayServices is installed on their device.
         * This will be a required step if the LocationPermissionActivity requires isGooglePlayServicesRequired.
         *
         * @param context - current activity
         * @return true if device has correct GooglePlayServices installed, false otherwise
         */
        fun isGooglePlayServicesAvailable(context: Context): Boolean {
            // Same test as isLocationServiceAvailable but with no dialog, so any Context will do.
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val status = googleApiAvailability.isGooglePlayServicesAvailable(context)
            return status == ConnectionResult.SUCCESS
        }
    }
}
