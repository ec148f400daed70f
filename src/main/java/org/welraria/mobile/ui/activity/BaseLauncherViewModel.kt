/*
 * Backs the launcher screen with two background jobs that report only through observable holders.
 * redirectDeepLinkUrl resolves a deep link's redirect location and emits it once through
 * deepLinkRedirectEvent. updateFSVersionInfo may fetch and store version info, then signals
 * completion on updateVersionLiveData whether or not a fetch happened.
 */
package org.welraria.mobile.ui.activity

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.RetrofitBaseClientGenerator
import org.welraria.mobile.extensions.connectedToNetwork
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.manager.VersionInfoManager
import org.welraria.mobile.utility.EnvironmentInfo

/** The ViewModel for the launcher screen. */
class BaseLauncherViewModel(application: Application) : AndroidViewModel(application) {
    private val settings: SettingsManagerBase? = AppConfig.getFsSharedObjectFactory()?.getSettingsManager(application)

    val updateVersionLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * LiveEvent hands each redirect location to observers only once, so a re-observing screen does
     * not act on it again.
     */
    val deepLinkRedirectEvent: LiveEvent<String> = LiveEvent()

    fun redirectDeepLinkUrl(data: Uri): Job {
        // Inside viewModelScope, the lookup is cancelled if the ViewModel is cleared first, and
        // then no event is emitted.
        return viewModelScope.launchIO {
            deepLinkRedirectEvent.postValue(RetrofitBaseClientGenerator.getRedirectLocation(data.toString()))
        }
    }

    /**
     * Updates the FS version information and posts to [updateVersionLiveData] when done.
     */
    fun updateFSVersionInfo(): Job = CoroutineScope(Dispatchers.IO).launch {
        // get the app version string as the current version
        val versionTag = EnvironmentInfo().getVersionString(getApplication<Application>())
        // fetch when the test version differs from the current one or the last fetch has expired
        if (versionTag != null && connectedToNetwork) {
            // With settings null, versionTag (known non-null here) differs from null, so the fetch
            // still runs but processVersionInfo is skipped.
            if (versionTag != settings?.appTestVersion || settings?.isVersionInfoLastFetchTimeExpired() == true) {
                val manager = VersionInfoManager.getInstance(getApplication<Application>())
                val info = manager.getVersionInfo(getApplication<Application>(), versionTag)
                if (info != null) {
                    settings?.processVersionInfo(info)
                }
            }
        }
        // Reached on every path, including offline, a null version string or an unexpired matching
        // version, so each call ends with one true.
        updateVersionLiveData.postValue(true)
    }
}
