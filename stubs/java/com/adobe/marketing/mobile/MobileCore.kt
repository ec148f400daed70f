// Stand-in for the Adobe mobile SDK (com.adobe.marketing.mobile), because the Adobe SDK is not
// served. Nothing is sent anywhere: what the app hands over is kept here so its effect can be seen.
package com.adobe.marketing.mobile

import android.app.Application
import java.util.Collections

/**
 * Core of the SDK: the hosting application, the log level, the registered extensions, the
 * configured app id and every tracked action, in the order they were tracked.
 */
object MobileCore {

    /** One call of [trackAction]: its action name, context data and time (ms since the epoch). */
    data class TrackedAction(val action: String, val contextData: Map<String, String>, val timestamp: Long)

    private val extensions: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
    private val actions: MutableList<TrackedAction> = Collections.synchronizedList(ArrayList())

    @Volatile
    private var application: Application? = null

    @Volatile
    private var logLevel: LoggingMode = LoggingMode.ERROR

    @Volatile
    private var appId: String? = null

    @Volatile
    private var started = false

    @JvmStatic
    fun setApplication(app: Application) {
        application = app
    }

    @JvmStatic
    fun getApplication(): Application? = application

    @JvmStatic
    fun setLogLevel(mode: LoggingMode) {
        logLevel = mode
    }

    @JvmStatic
    fun getLogLevel(): LoggingMode = logLevel

    /** Starts the SDK with the extensions registered so far, then calls [completionCallback]. */
    @JvmStatic
    fun start(completionCallback: AdobeCallback<Any?>?) {
        // Only sets a flag and runs the callback at once, whereas the Adobe SDK first starts its
        // registered extensions.
        started = true
        completionCallback?.call(null)
    }

    @JvmStatic
    fun isStarted(): Boolean = started

    /** Configures the SDK with the configuration published under [appId]. */
    @JvmStatic
    fun configureWithAppID(appId: String?) {
        // Only stores the id, whereas the Adobe SDK downloads the configuration published under
        // it.
        this.appId = appId
    }

    /** The app id of the last [configureWithAppID], or null before the first. */
    @JvmStatic
    fun getConfiguredAppId(): String? = appId

    /** Tracks a user action; a null or empty name is ignored. */
    @JvmStatic
    fun trackAction(action: String?, contextData: Map<String, String>?) {
        if (action.isNullOrEmpty()) return
        // Kept in memory only; the Adobe SDK sends actions on.
        actions.add(TrackedAction(action, HashMap(contextData ?: emptyMap()), System.currentTimeMillis()))
    }

    /** Every action tracked so far, oldest first. */
    @JvmStatic
    fun getTrackedActions(): List<TrackedAction> = synchronized(actions) { ArrayList(actions) }

    /** Names of the registered extensions, in registration order. */
    @JvmStatic
    fun getRegisteredExtensions(): List<String> = synchronized(extensions) { ArrayList(extensions) }

    internal fun recordExtension(name: String) {
        extensions.add(name)
    }
}
