package org.welraria.mobile.utility

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log

/**
 * Describes the app version, the OS, the device, the display and the network, for the About and
 * What's new dialogs, support e-mails and the version check. The labeled forms put a label in front
 * of the value ("Version: 5.1.0 (51000)").
 */
class EnvironmentInfo {

    /**
     * @return the installed version name of the app, or null when it cannot be read
     */
    fun getVersionString(context: Context?): String? {
        if (context == null) return null
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(LOG_TAG, "Package info not found for ${context.packageName}", e)
            null
        }
    }

    /**
     * @return "Version: name (code)"
     */
    fun getVersionStringLabeled(context: Context?): String {
        val name = getVersionString(context) ?: UNKNOWN
        val code = context?.let { versionCode(it) }
        return label(LABEL_VERSION, if (code != null) "$name ($code)" else name)
    }

    /**
     * @return the Android release and API level, for example "Android 15 (API 35)"
     */
    fun getOsVersionString(): String = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

    fun getOsVersionStringLabeled(context: Context?): String = label(LABEL_OS, getOsVersionString())

    /**
     * @return manufacturer and model, for example "Google Pixel 8"
     */
    fun getDeviceString(): String {
        val manufacturer = Build.MANUFACTURER ?: ""
        val model = Build.MODEL ?: ""
        // Many models already start with the manufacturer's name, which is then not repeated.
        return if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model".trim()
    }

    fun getDeviceStringLabeled(context: Context?): String = label(LABEL_DEVICE, getDeviceString())

    /**
     * @return "Display: 1080x2400 px, 420 dpi" from the display metrics of the context
     */
    fun getDisplayStringLabeled(context: Context?): String {
        val metrics = context?.resources?.displayMetrics ?: return label(LABEL_DISPLAY, UNKNOWN)
        return label(
            LABEL_DISPLAY,
            "${metrics.widthPixels}x${metrics.heightPixels} px, ${metrics.densityDpi} dpi"
        )
    }

    /**
     * @return "Network: Wi-Fi", "Cellular", "Ethernet", "Other" or "None" for the active network
     */
    fun getNetworkStringLabeled(context: Context?): String = label(LABEL_NETWORK, networkString(context))

    private fun networkString(context: Context?): String {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return UNKNOWN
        return try {
            val network = connectivityManager.activeNetwork ?: return NETWORK_NONE
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return NETWORK_NONE
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NETWORK_WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NETWORK_CELLULAR
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NETWORK_ETHERNET
                else -> NETWORK_OTHER
            }
        } catch (e: SecurityException) {
            // Without the network state permission the type cannot be read.
            UNKNOWN
        }
    }

    private fun versionCode(context: Context): Long? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private fun label(label: String, value: String): String = "$label: $value"

    companion object {
        private val LOG_TAG = "FS Android - ${EnvironmentInfo::class.java}"

        private const val LABEL_VERSION = "Version"
        private const val LABEL_OS = "OS"
        private const val LABEL_DEVICE = "Device"
        private const val LABEL_DISPLAY = "Display"
        private const val LABEL_NETWORK = "Network"

        private const val UNKNOWN = "Unknown"
        private const val NETWORK_NONE = "None"
        private const val NETWORK_WIFI = "Wi-Fi"
        private const val NETWORK_CELLULAR = "Cellular"
        private const val NETWORK_ETHERNET = "Ethernet"
        private const val NETWORK_OTHER = "Other"
    }
}
