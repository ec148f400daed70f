/*
 * Turns remote config flags and local experiment settings into LiveData kill-switch and experiment
 * states for observers. On construction it starts a remote config fetch and listens for preference
 * changes. A successful fetch recomputes all four values. A change to either experiment preference
 * key recomputes only that experiment's kill-switch values, using the remote values already
 * activated. Every value is posted, so observers receive it asynchronously.
 */
package org.welraria.mobile.viewmodel

import android.app.Application
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.welraria.mobile.extensions.application
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.FirebaseConfigUtils

class ExperimentAndRemoteConfigViewModel(application: Application) : AndroidViewModel(application),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Cast because isExperimentEnabled is called on it; the cast throws if the factory returns a
     * different type.
     */
    private val settingsManager: SettingsManagerBase
    /**
     * True only when the improve-place-names experiment is off locally and the remote
     * improve_place_names_kill_switch is on.
     */
    var improvePlaceNamesKillSwitchEnabled: MutableLiveData<Boolean> = MutableLiveData()
    var familyGroupsExperimentEnabled: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * True when the stream chat experiment is enabled locally or the remote messaging_kill_switch
     * is on.
     */
    val messagesKilled: MutableLiveData<Boolean> = MutableLiveData()
    val chatKilled: MutableLiveData<Boolean> = MutableLiveData()

    init {
        settingsManager = SettingsManagerFactory.getInstance(application) as SettingsManagerBase
        // settingsManager must be assigned before this call, because the process methods it leads
        // to read it.
        updateExperimentEnabled()

        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // A null key or null preferences is ignored, and keys other than the two experiment keys
        // cause no update.
        if (key != null && preferences != null) {
            if (key == application.getString(R.string.key_exp_improve_place_names)) {
                processPlaceNamesKillSwitch()
            } else if (key == application.getString(R.string.key_exp_stream_chat_enabled)) {
                processChatKillSwitch()
            }
        }
    }

    /**
     * Fetches and activates FirebaseRemoteConfig, then posts the kill switch and experiment states
     */
    fun updateExperimentEnabled(): Job = viewModelScope.launch (Dispatchers.IO) {
        // Values are posted only when the task succeeds; on failure every LiveData keeps its
        // previous value, which stays unset until the first post.
        FirebaseConfigUtils.fetchAndActivate { task ->
            if (task.isSuccessful) {
                processPlaceNamesKillSwitch()
                processChatKillSwitch()
                // Reads the activated value, which is false when neither a remote value nor a
                // default exists for the key.
                familyGroupsExperimentEnabled.postValue(FirebaseRemoteConfig.getInstance().getBoolean(
                    "family_groups_experiment"))
            }
        }
    }

    private fun processPlaceNamesKillSwitch() {
        if (!settingsManager.isExperimentEnabled(R.string.key_exp_improve_place_names)
            && FirebaseRemoteConfig.getInstance()
                .getBoolean("improve_place_names_kill_switch")
        ) {
            improvePlaceNamesKillSwitchEnabled.postValue(true)
        } else {
            improvePlaceNamesKillSwitchEnabled.postValue(false)
        }
    }

    private fun processChatKillSwitch() {
        // Read once so both decisions below use the same value. With the experiment on, chatKilled
        // is false and messagesKilled is true whatever the remote flags say. With it off,
        // chat_kill_switch true and messaging_kill_switch false give chatKilled true and
        // messagesKilled false.
        val experimentEnabled = settingsManager.isExperimentEnabled(R.string.key_exp_stream_chat_enabled)
        if (!experimentEnabled
            && FirebaseRemoteConfig.getInstance().getBoolean("chat_kill_switch")
        ) {
            chatKilled.postValue(true)
        } else {
            chatKilled.postValue(false)
        }

        if (experimentEnabled
            || FirebaseRemoteConfig.getInstance()
                .getBoolean("messaging_kill_switch")
        ) {
            messagesKilled.postValue(true)
        } else {
            messagesKilled.postValue(false)
        }
    }
}
