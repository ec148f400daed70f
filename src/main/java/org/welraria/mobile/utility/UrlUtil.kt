/*
 * Builds and opens web addresses. encodeURIComponent post-processes the form encoding from
 * encodeUtf8. getUrlString puts a site-relative path on CloudManager's base URL and passes the
 * result to addLanguageToUrl. The String form of startBrowserIntent adds https when the scheme is
 * missing and then hands over to the Uri form. A failure to open a page is logged and never
 * thrown.
 */
package org.welraria.mobile.utility

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.welraria.mobile.manager.CloudManager
import org.welraria.mobile.shared.R

/**
 * URL encoding, the language parameter of web pages, and opening pages in a browser or a custom
 * tab.
 */
object UrlUtil {
    private val LOG_TAG = "FS Android - ${UrlUtil::class.java}"

    /**
     * Query parameter that tells the web pages which language to show.
     */
    private const val LANGUAGE_PARAM = "locale"

    // Keys of the Custom Tabs protocol: an intent with the session extra (even a null session)
    // is opened by a browser that supports custom tabs as a tab over this app.
    private const val EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION"
    private const val EXTRA_CUSTOM_TABS_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR"

    /**
     * Form-encodes the value as UTF-8 (a space becomes "+"). Null gives an empty string.
     */
    @JvmStatic
    fun encodeUtf8(value: String?): String {
        if (value == null) return ""
        return try {
            URLEncoder.encode(value, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Log.e(LOG_TAG, "UTF-8 encoding not supported", e)
            value
        }
    }

    /**
     * Encodes the value as JavaScript's encodeURIComponent does: a space becomes "%20" and
     * ! ' ( ) ~ stay as they are. Null gives an empty string.
     */
    @JvmStatic
    fun encodeURIComponent(value: String?): String {
        // Example: "a b(c)!" is form-encoded as "a+b%28c%29%21" and comes out as "a%20b(c)!". A
        // literal "+" in the input was already encoded as %2B, so only spaces turn into %20.
        return encodeUtf8(value)
            .replace("+", "%20")
            .replace("%21", "!")
            .replace("%27", "'")
            .replace("%28", "(")
            .replace("%29", ")")
            .replace("%7E", "~")
    }

    /**
     * Adds the user's language to an http(s) URL as the locale parameter, unless the URL already
     * carries one. Other URLs (mailto:, tel:, ...) come back unchanged.
     */
    @JvmStatic
    fun addLanguageToUrl(url: String): String {
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase()
        // An opaque URI such as mailto: has no query to extend. A URL without a scheme gives a
        // null scheme and is also returned unchanged.
        if ((scheme != "http" && scheme != "https") || !uri.isHierarchical) return url
        // An existing locale value is kept, even an empty one, because getQueryParameter gives ""
        // rather than null for it.
        if (uri.getQueryParameter(LANGUAGE_PARAM) != null) return url
        // buildUpon keeps the existing query and fragment, so a path ending in "?a=1" gains
        // "&locale=" followed by the language.
        return uri.buildUpon()
            .appendQueryParameter(LANGUAGE_PARAM, LocaleHelper.getLanguage())
            .build()
            .toString()
    }

    /**
     * @return the full address of a link: a site-relative path ("/help") is put on the web site
     * of the selected server, and the user's language is added. Null gives an empty string.
     */
    @JvmStatic
    fun getUrlString(context: Context, url: String?): String {
        if (url.isNullOrBlank()) return ""
        // A single leading slash marks a path on the server. Two slashes start a scheme-relative
        // address, which is left as it is. Example: "/help" becomes the base URL followed by
        // "/help".
        val absolute = if (url.startsWith("/") && !url.startsWith("//")) {
            CloudManager.getInstance(context).baseUrl + url
        } else {
            url
        }
        return addLanguageToUrl(absolute)
    }

    /**
     * Opens the URL in a browser. A URL without a scheme is opened as https.
     */
    @JvmStatic
    fun startBrowserIntent(context: Context?, url: String?) {
        if (url.isNullOrBlank()) return
        val withScheme = if (Uri.parse(url).scheme == null) "https://$url" else url
        startBrowserIntent(context, Uri.parse(withScheme))
    }

    /**
     * Opens the address in a browser. Nothing happens without a context or an address; when no
     * app can open it, this is logged.
     */
    @JvmStatic
    fun startBrowserIntent(context: Context?, uri: Uri?) {
        if (context == null || uri == null) return
        // Only activities that declare the browsable category can receive this intent.
        val intent = Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(LOG_TAG, "No app to open $uri", e)
        }
    }

    /**
     * Opens the address in a custom tab over the activity, coloured with the theme's primary
     * colour. A browser without custom tabs opens it as an ordinary page.
     */
    @JvmStatic
    fun startCustomTabsIntent(activity: Activity, uri: Uri) {
        // No new-task flag is added here, because the caller is always an activity.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val extras = Bundle()
        extras.putBinder(EXTRA_CUSTOM_TABS_SESSION, null)
        intent.putExtras(extras)
        intent.putExtra(EXTRA_CUSTOM_TABS_TOOLBAR_COLOR, ScreenUtil.lookupThemeColor(activity, R.attr.colorPrimary))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(LOG_TAG, "No app to open $uri", e)
        }
    }
}
