/*
 * Tries to start another app in up to three steps: a view intent for the deep link, limited to
 * that package; then the package's launch intent; then its store page, which falls back to the
 * store's web page through UrlUtil. Each step goes through start, which returns false instead of
 * throwing when nothing handles the intent, so the next step can run.
 */
package org.welraria.mobile.utility

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Opens other apps, or their page in the app store when they are not installed.
 */
object StoreUtil {
    private val LOG_TAG = "FS Android - ${StoreUtil::class.java}"

    private const val MARKET_URL = "market://details?id="
    private const val STORE_WEB_URL = "https://play.google.com/store/apps/details?id="

    /**
     * Opens the app with the given package. With a [uri], the app is asked to open that address
     * (a deep link); if it cannot, the app is simply started. When the app is not installed its
     * store page is shown instead.
     */
    @JvmStatic
    @JvmOverloads
    fun launchApp(context: Context, packageName: String, uri: Uri? = null) {
        if (uri != null) {
            val viewIntent = Intent(Intent.ACTION_VIEW, uri).setPackage(packageName)
            if (start(context, viewIntent)) return
        }
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        // A package that is not installed has no launch intent, so a null also leads to the store
        // page.
        if (launchIntent == null || !start(context, launchIntent)) {
            showAppInMarket(context, packageName)
        }
    }

    /**
     * Shows the app's page in the store app, or on the store's web site when there is no store
     * app.
     */
    @JvmStatic
    fun showAppInMarket(context: Context?, packageName: String) {
        if (context == null) return
        if (!start(context, Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName)))) {
            UrlUtil.startBrowserIntent(context, Uri.parse(STORE_WEB_URL + packageName))
        }
    }

    /**
     * @return false when no app can handle the intent
     */
    private fun start(context: Context, intent: Intent): Boolean {
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Log.d(LOG_TAG, "No activity for $intent")
            false
        }
    }
}
