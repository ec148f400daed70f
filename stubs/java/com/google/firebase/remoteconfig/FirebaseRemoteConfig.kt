// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig, firebase-config), because
// firebase-config is not served. There is no network: the values a fetch returns are the ones
// handed to setRemoteValues (a test's own call), kept in memory.
package com.google.firebase.remoteconfig

import android.content.Context
import android.util.Log
import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * Parameter values of the app. A getter answers, in order, from the activated remote values,
 * from the defaults set by [setDefaultsAsync], and else with the static default (false, 0, "").
 */
class FirebaseRemoteConfig private constructor() {

    private val lock = Any()

    /** Values published on the (in-memory) server; a fetch copies them. */
    private var remoteValues: Map<String, String> = emptyMap()

    /** Values of the last fetch, not yet active. */
    private var fetchedValues: Map<String, String>? = null

    /** Values of the last activated fetch; the getters read these first. */
    private var activeValues: Map<String, String> = emptyMap()

    private var defaultValues: Map<String, String> = emptyMap()

    /** The settings last given by [setConfigSettingsAsync]. */
    @Volatile
    var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        // The settings are only stored. No fetch here reads minimumFetchIntervalInSeconds or
        // fetchTimeoutInSeconds, which Firebase uses to throttle and time out fetches.
        configSettings = settings
        return Tasks.forResult(null)
    }

    /** Sets the defaults; values are kept as their string form (byte arrays as UTF-8 text). */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        val converted = toStringValues(defaults)
        synchronized(lock) { defaultValues = converted }
        return Tasks.forResult(null)
    }

    /**
     * Sets the defaults from an XML resource of the form
     * `<defaultsMap><entry><key>k</key><value>v</value></entry>…</defaultsMap>`, read with the
     * context of the default FirebaseApp.
     */
    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void> {
        val context: Context = try {
            FirebaseApp.getInstance().applicationContext
        } catch (e: IllegalStateException) {
            Log.e(TAG, "No default FirebaseApp, so the defaults XML can not be read", e)
            return Tasks.forException(e)
        }
        return try {
            setDefaultsAsync(parseDefaultsXml(context, resourceId))
        } catch (e: Exception) {
            Log.e(TAG, "Could not read the defaults XML $resourceId", e)
            Tasks.forException(e)
        }
    }

    /**
     * Fetches the values published on the server and activates them. The task's result is true
     * when the activation changed the active values.
     */
    fun fetchAndActivate(): Task<Boolean> {
        // The returned task is already complete, and each call copies the published values.
        // Firebase fetches over the network, answers from its last fetch within the minimum fetch
        // interval, and completes later.
        synchronized(lock) {
            fetchedValues = remoteValues
            return Tasks.forResult(activateLocked())
        }
    }

    /**
     * Publishes [values] as the server's parameter values (the stand-in's way to play the
     * console). They reach the getters at the next [fetchAndActivate].
     */
    fun setRemoteValues(values: Map<String, Any>) {
        val converted = toStringValues(values)
        synchronized(lock) { remoteValues = converted }
    }

    /** Forgets every value: published, fetched, active and default, and the settings. */
    fun reset(): Task<Void> {
        synchronized(lock) {
            remoteValues = emptyMap()
            fetchedValues = null
            activeValues = emptyMap()
            defaultValues = emptyMap()
        }
        configSettings = FirebaseRemoteConfigSettings.Builder().build()
        return Tasks.forResult(null)
    }

    fun getString(key: String): String = rawValues(key).firstOrNull() ?: DEFAULT_VALUE_FOR_STRING

    fun getBoolean(key: String): Boolean {
        for (value in rawValues(key)) {
            val lower = value.trim().lowercase(Locale.ROOT)
            if (lower in TRUE_STRINGS) return true
            if (lower in FALSE_STRINGS) return false
            Log.w(TAG, "Value \"$value\" of \"$key\" is not a boolean")
        }
        return DEFAULT_VALUE_FOR_BOOLEAN
    }

    fun getLong(key: String): Long {
        for (value in rawValues(key)) {
            value.trim().toLongOrNull()?.let { return it }
            Log.w(TAG, "Value \"$value\" of \"$key\" is not a long")
        }
        return DEFAULT_VALUE_FOR_LONG
    }

    fun getDouble(key: String): Double {
        for (value in rawValues(key)) {
            value.trim().toDoubleOrNull()?.let { return it }
            Log.w(TAG, "Value \"$value\" of \"$key\" is not a double")
        }
        return DEFAULT_VALUE_FOR_DOUBLE
    }

    /** The active value and the default of [key], in that order, where present. */
    private fun rawValues(key: String): List<String> = synchronized(lock) {
        listOfNotNull(activeValues[key], defaultValues[key])
    }

    private fun activateLocked(): Boolean {
        val fetched = fetchedValues ?: return false
        fetchedValues = null
        if (fetched == activeValues) return false
        activeValues = fetched
        return true
    }

    companion object {
        private const val TAG = "FirebaseRemoteConfig"

        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        const val DEFAULT_VALUE_FOR_BOOLEAN = false

        private val TRUE_STRINGS = setOf("1", "true", "t", "yes", "y", "on")
        private val FALSE_STRINGS = setOf("0", "false", "f", "no", "n", "off", "")

        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        /** The one instance of this process. */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            instance ?: synchronized(this) { instance ?: FirebaseRemoteConfig().also { instance = it } }

        private fun toStringValues(values: Map<String, Any>): Map<String, String> =
            values.mapValues { (_, value) ->
                if (value is ByteArray) String(value, StandardCharsets.UTF_8) else value.toString()
            }

        private fun parseDefaultsXml(context: Context, resourceId: Int): Map<String, String> {
            val defaults = LinkedHashMap<String, String>()
            val parser = context.resources.getXml(resourceId)
            try {
                var currentTag: String? = null
                var key: String? = null
                var value: String? = null
                var event = parser.eventType
                while (event != XmlPullParser.END_DOCUMENT) {
                    when (event) {
                        XmlPullParser.START_TAG -> {
                            currentTag = parser.name
                            // <value></value> has no text event; it stands for the empty string.
                            if (currentTag == "value") value = ""
                        }
                        XmlPullParser.END_TAG -> {
                            if (parser.name == "entry") {
                                if (key != null && value != null) {
                                    defaults[key] = value
                                } else {
                                    Log.w(TAG, "An entry of the defaults XML lacks its key or value")
                                }
                                key = null
                                value = null
                            }
                            currentTag = null
                        }
                        XmlPullParser.TEXT -> when (currentTag) {
                            "key" -> key = parser.text
                            "value" -> value = parser.text
                        }
                    }
                    event = parser.next()
                }
            } finally {
                parser.close()
            }
            return defaults
        }
    }
}
