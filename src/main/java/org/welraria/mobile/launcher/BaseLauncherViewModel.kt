/*
 * Decides when the launcher may go on by checking for app updates, then signals completion through
 * updateVersionLiveData. When Google Play services are present, the Play update manager is asked
 * first. If an immediate update is available and allowed, version info is refreshed from the
 * server; otherwise the stored version-expiry settings are cleared. Without Play services, the
 * server refresh runs directly. Every path that finishes posts true, including Play task failure,
 * so the LiveData marks that the check is done rather than what it found.
 */
package org.welraria.mobile.launcher

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.manager.VersionInfoManager
import org.welraria.mobile.utility.EnvironmentInfo
import org.welraria.mobile.utility.NetworkUtils

class BaseLauncherViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Only ever posted true in this class, and always through postValue because the posts come
     * from listener callbacks and IO coroutines.
     */
    val updateVersionLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun updateVersionInfo() {
        // Play services decide which path runs: with them, the Play update check comes first;
        // without them, updateFSVersionInfo runs on its own.
        if (GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(getApplication()) == ConnectionResult.SUCCESS
        ) {
            AppUpdateManagerFactory.create(getApplication()).let {
                val appUpdateInfoTask = it.appUpdateInfo
                appUpdateInfoTask.addOnSuccessListener { info ->
                    val isUpdateAvailable =
                        info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    val isUpdateAllowed =
                        info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                    // Both conditions must hold. For example, an available update that only allows
                    // the flexible type falls to the else branch and clears expiry state.
                    if (isUpdateAvailable && isUpdateAllowed) {
                        updateFSVersionInfo()
                    } else {
                        // A null factory or settings manager skips the reset, but completion is
                        // still posted below.
                        AppConfig.getFsSharedObjectFactory()?.getSettingsManager(
                            getApplication()
                        )?.let {
                            it.requestedVersionExpireTime = 0L
                            it.requestedVersionExpireState = ""
                            it.requestedVersionExpireMessage = ""
                            it.isUpdateVersionDismissed = true
                        }
                        updateVersionLiveData.postValue(true)
                    }
                }
                // A failed Play lookup still posts true, so an observer waiting on the check is
                // not left without a value.
                appUpdateInfoTask.addOnFailureListener {
                    updateVersionLiveData.postValue(true)
                }
            }
        } else {
            updateFSVersionInfo()
        }
    }

    private fun updateFSVersionInfo() {
        // Runs on the IO dispatcher inside viewModelScope, so the work is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {

            val fsSharedObjectFactory = AppConfig.getFsSharedObjectFactory()
            val settingsManager = fsSharedObjectFactory?.getSettingsManager(getApplication())
            val currentAppVersion = EnvironmentInfo().getVersionString(getApplication())

            // A null version string or no network skips fetching, but completion is still posted
            // at the end.
            if (currentAppVersion != null && NetworkUtils.getInstance(getApplication())
                    .canAccessNetwork()
            ) {
                // The refetch window is 1000*60*60 = 3,600,000 ms. A last fetch at currTime -
                // 4,000,000 triggers a refetch. If settingsManager is null, the first comparison
                // is already true, so the !! is never reached.
                val currTime = System.currentTimeMillis()
                // fetch if: app version has changed (updated) OR version info last updated over an hour ago
                if (currentAppVersion != settingsManager?.appTestVersion
                    || settingsManager!!.versionInfoLastFetchTime < currTime - (1000 * 60 * 60)
                ) {
                    val versionInfoManager = VersionInfoManager.getInstance(getApplication())
                    val versionInfo =
                        versionInfoManager.getVersionInfo(getApplication(), currentAppVersion)
                    // A null result leaves the stored settings unchanged.
                    if (versionInfo != null) {

                        settingsManager?.processVersionInfo(versionInfo)

                    }
                }
            }

            // Posted whether or not a fetch happened or succeeded.
            updateVersionLiveData.postValue(true)
        }
    }

}
