/*
 * Loads Firebase Remote Config settings and in-app defaults at app startup through App Startup,
 * and skips everything when no FirebaseApp has been initialized. create sets a one-hour minimum
 * fetch interval, then walks the defaults XML resource with a pull parser. It collects the text of
 * each key/value pair into a map and passes that map to setDefaultsAsync. Parse or read errors are
 * logged, and any pairs already collected are still applied. Neither Remote Config call is
 * awaited.
 */
package org.welraria.mobile.memories.startup.initializer

import android.content.Context
import android.content.res.Resources
import android.util.Log
import androidx.startup.Initializer
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import org.welraria.mobile.memories.R
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * Sets the Remote Config fetch interval and the defaults from the bundled XML, but only once a
 * FirebaseApp has been initialized.
 */
class FirebaseRemoteConfigInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // getApps lists the initialized Firebase apps; returning early when it is empty keeps
        // FirebaseRemoteConfig.getInstance from running with no app at all.
        val instances = FirebaseApp.getApps(context)
        if (instances.isEmpty()) {
            return
        }
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // 3600 seconds is one hour, so a fetch within an hour of the last one is served from
        // cached values.
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(settings)

        // Read the <entry><key/><value/></entry> pairs of the defaults XML.
        val defaults = HashMap<String, Any>()
        try {
            val resources: Resources? = context.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                val xml: XmlPullParser = resources.getXml(R.xml.firebase_remote_config_defaults)
                var eventType = xml.eventType
                // currentTag holds the tag whose text is being read; key and value gather one
                // entry's pair and are reset after each closing entry tag, so a half-filled entry
                // never leaks into the next.
                var currentTag: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                // Values are stored as strings, and a repeated key overwrites the
                                // earlier one.
                                defaults[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            key = null
                            value = null
                        }
                        // Clearing the tag on every end tag keeps text between elements from being
                        // taken as a key or value. For example,
                        // <entry><key>a</key><value>b</value></entry> sets key to "a" and value to
                        // "b", and at the closing entry tag stores defaults["a"] = "b".
                        currentTag = null
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        when (currentTag) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }
        // This also runs after a caught error, applying whatever pairs were collected before it,
        // or an empty map.
        firebaseRemoteConfig.setDefaultsAsync(defaults)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
