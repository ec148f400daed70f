/*
 * Configures Firebase Remote Config and starts a fetch-and-activate of the remote values.
 * initFirebaseRemoteConfig does nothing unless a FirebaseApp already exists for the context. When
 * one does, it sets the minimum fetch interval, registers the defaults from a resource, and then
 * calls fetchAndActivate with no listener. fetchAndActivate can also be called on its own to
 * refresh values and be told when activation completes. The string constants are parameter key
 * names for reading values.
 */
package org.welraria.mobile.utility

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object FirebaseConfigUtils {

    /**
     * Used as the minimum fetch interval on non-debug builds, so release builds contact the server
     * at most once per hour.
     */
    private const val FIREBASE_REMOTE_CONFIG_EXPIRATION: Long = 3600L // 1 hour in seconds

    /**
     * Remote Config parameter key names. A key found in neither the activated values nor the
     * defaults resource reads back as the library's static default.
     */
    const val TEMPORARY_EVENT_ACTIVITIES_KILL_SWITCH = "temporary_event_activities_kill_switch"
    const val ORDINANCES_READY_SELECT_GENDER_EXPERIMENT = "ordinances_ready_select_gender_experiment"
    const val OTHER_RELATIONSHIPS_EXPERIMENT = "other_relationships_experiment"
    const val IMPROVE_PLACE_NAMES_KILL_SWITCH = "improve_place_names_kill_switch"
    const val ACCOUNT_LOGIN_FACEBOOK_KILL_SWITCH = "account_login_facebook_kill_switch"
    const val ACCOUNT_LOGIN_GOOGLE_KILL_SWITCH = "account_login_google_kill_switch"
    const val ACCOUNT_LOGIN_APPLE_KILL_SWITCH = "account_login_apple_kill_switch"
    const val FAMILY_GROUPS_EXPERIMENT = "family_groups_experiment"
    const val CHAT_KILL_SWITCH = "chat_kill_switch"
    const val ASK_US_ANYTHING_KILL_SWITCH = "ask_us_anything_kill_switch"
    const val MESSAGING_KILL_SWITCH = "messaging_kill_switch"
    const val PRINT_TEMPLE_CARDS_COVID_MESSAGE = "print_temple_cards_covid_message"

    /**
     * Function to setup all of the properties needed to make Firebase Remote Config work
     */
    @JvmStatic
    fun initFirebaseRemoteConfig(context: Context, configFile: Int, isDebugBuild: Boolean) {
        val apps = FirebaseApp.getApps(context)
        // With no FirebaseApp present, no settings or defaults are applied and no fetch is
        // started.
        if (apps.isNotEmpty()) {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // Debug builds use 0 so every fetch reaches the server. Release builds reuse values
            // cached within the last 3600 seconds.
            val cacheExpiration = if (isDebugBuild) {
                0L
            } else {
                FIREBASE_REMOTE_CONFIG_EXPIRATION
            }
            val builder = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build()
            firebaseRemoteConfig.setConfigSettingsAsync(builder)
            firebaseRemoteConfig.setDefaultsAsync(configFile)
            // Passing null starts the fetch without observing its outcome.
            fetchAndActivate(null)
        }
    }

    /**
     * Fetches and activates in one task. If a listener is given, it receives true when fetched
     * values were newly activated.
     */
    fun fetchAndActivate(listener: OnCompleteListener<Boolean>?) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val task = firebaseRemoteConfig.fetchAndActivate()
        listener?.let {
            task.addOnCompleteListener(it)
        }
    }
}
