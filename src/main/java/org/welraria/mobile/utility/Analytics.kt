/*
 * Wraps the Adobe mobile SDK for setup and event tracking, and records its own failures to
 * Crashlytics instead of throwing them. setupAdobeAnalytics registers the SDK extensions before
 * calling startAnalytics, which picks the app id by server type. tag builds an attribute map on an
 * IO coroutine from the current user, the active event and the caller's values.
 * createRangedAttribute turns a number into a bucket label for such attributes.
 */
package org.welraria.mobile.utility

import android.app.Application
import android.content.Context

import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobileServices
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.UserProfile
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Arrays
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job

import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.ram.ActiveEvent
import org.welraria.mobile.security.FSUser

object Analytics {
    /**
     * These literal strings are passed unchanged to configureWithAppID.
     */
    private const val PROD_KEY = "ADOBE_LAUNCH_PROD_APP_ID"
    private const val BETA_KEY = "ADOBE_LAUNCH_BETA_APP_ID"

    const val EVENT_SETTINGS_CHANGE = "settings: change"

    const val TAG_LOGOUT = "logout"

    const val ATTRIBUTE_FROM = "from"
    const val ATTRIBUTE_ORIGIN = "origin"
    const val ATTRIBUTE_SETTING = "setting title"
    const val ATTRIBUTE_ACTION = "action"
    const val ATTRIBUTE_TYPE = "type"

    @JvmStatic
    fun setupAdobeAnalytics(application: Application) {
        // Any exception from registration or start is wrapped and recorded, so app startup
        // continues without analytics.
        try {
            //Set the hosted application
            MobileCore.setApplication(application)
            //Comment the below line to turn off SDK debug logging
            MobileCore.setLogLevel(LoggingMode.DEBUG)
            //Register the Adobe Experience Platform Extensions
            Target.registerExtension()
            com.adobe.marketing.mobile.Analytics.registerExtension()
            MobileServices.registerExtension()
            UserProfile.registerExtension()
            Identity.registerExtension()
            Lifecycle.registerExtension()
            Signal.registerExtension()
            //Start initializing the SDK
            startAnalytics(0)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(Exception("Error setting up Adobe Analytics", e))
        }
    }

    /**
     * Starts the Adobe SDK, configured with the production key for server type 0
     * and the staging key otherwise.
     */
    @JvmStatic
    fun startAnalytics(serverType: Int) {
        // PROD_KEY is used only when serverType equals FSUser.PRODUCTION; every other value
        // selects BETA_KEY.
        val envKey = if (serverType == FSUser.PRODUCTION) PROD_KEY else BETA_KEY
        try {
            // Configuration runs inside the start callback, so the app id is applied only after
            // the SDK has started.
            MobileCore.start {
                MobileCore.configureWithAppID(envKey)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(Exception("Error starting Adobe Analytics", e))
        }
    }

    /**
     * Wraps a single attribute pair into a one-entry map and delegates to the full tag overload.
     */
    @JvmStatic
    fun tag(context: Context?, eventName: String, attribute: String, value: String) = tag(context, eventName, mapOf(attribute to value))

    /**
     * Runs on GlobalScope, so the work outlives the caller; the returned Job lets callers wait on
     * or cancel it.
     */
    @JvmStatic
    @JvmOverloads
    fun tag(
        context: Context?,
        eventName: String,
        attr: Map<String, String>? = null,
        seconds: Int? = null,
        collectionId: String? = null
    ): Job = GlobalScope.launchIO {
        val attributes = mutableMapOf<String, String>()

        if (context != null) {
            val user = FSUser.getInstance(context)
            // cisid and accountstatus are added only for a user with a cisId, so signed-out events
            // carry neither.
            user.cisId?.let { cisId ->
                attributes["cisid"] = cisId
                attributes["accountstatus"] = if (user.isMember) "Member" else "Public"
            }
            ActiveEvent.getActiveEvent(context)?.let { event ->
                attributes["raeName"] = "${event.eventNameEnglish ?: event.eventName} (${event.eventId})"
            }
        } else FirebaseCrashlytics.getInstance().recordException(Exception("Null context passed to Analytics.tag() for event: $eventName"))

        seconds?.let {
            attributes["seconds"] = it.toString()
        }
        collectionId?.let { attributes["collectionid"] = it }
        // Caller attributes are flattened into one lowercased string. For example,
        // {"Type":"Photo","From":"Menu"} becomes "type|photo,from|menu", and an empty map gives
        // "".
        attr?.let { attributes["attrList"] = it.toList().joinToString(",") { "${it.first.lowercase(Locale.US)}|${it.second.lowercase(Locale.US)}" } }
        MobileCore.trackAction(eventName, attributes)
    }

    @JvmStatic
    fun tagObsolete(eventName: String) {
    }

    @JvmStatic
    fun tagObsolete(eventName: String, attr: Map<String, String>?) {
    }

    @JvmStatic
    fun tagObsolete(eventName: String, attribute: String, value: String) {
    }

    /**
     * Creates an attribute value denoting the given time in 'minute' ranges:
     * Example: if the interval is [2, 4, 10],
     *    a time of 1 minute becomes "less than 2"
     *    a time of 5 minutes becomes "4-9"
     *    a time of 25 minutes becomes "10 and above"
     */
    @JvmStatic
    fun createRangedAttribute(actualValue: Int, steps: IntArray?): String {
        // steps must be sorted ascending for the binary search below. With a single step, the else
        // branch is never reached.
        if (steps == null) throw IllegalArgumentException("steps can not be null")
        if (steps.isEmpty()) throw IllegalArgumentException("steps length must be greater than 0")

        val smallest = steps[0]
        val largest = steps[steps.size-1]

        return when {
            actualValue < smallest -> "less than $smallest"
            actualValue >= largest -> "$largest and above"
            else -> {
                // A miss returns -(insertionPoint)-1, and -index-2 turns this into the step below.
                // For [2, 4, 10] and 5, the search returns -3, which gives index 1, a=4 and b=10,
                // so the result is "4-9".
                var index = Arrays.binarySearch(steps, actualValue)
                if (index < 0) {
                    index = -index - 2
                }
                val a = steps[index]
                val b = steps[index+1]
                // Adjacent steps give a single number: with [2, 3, 5] and 2, the result is "2".
                if (a == b-1) "$a" else "$a-${b-1}"
            }
        }
    }
}
