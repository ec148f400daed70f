/*
 * Exposes the remote "sfg_experiment" flag as LiveData. updateExperimentEnabled launches on a
 * private IO scope and asks FirebaseConfigUtils to fetch and activate. On success it posts the
 * flag; on failure it posts nothing, so observers keep the previous value. onCleared cancels the
 * job, stopping coroutines that have not yet finished.
 */
package org.welraria.mobile.sfg

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welraria.mobile.utility.FirebaseConfigUtils

class SfgExperimentViewModel : ViewModel() {
    var remoteExperimentEnabled: MutableLiveData<Boolean> = MutableLiveData()

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    fun updateExperimentEnabled() {
        scope.launch {
            FirebaseConfigUtils.fetchAndActivate(OnCompleteListener { task ->
                if (task.isSuccessful) {
                    // postValue is used because the callback may not arrive on the main thread.
                    remoteExperimentEnabled.postValue(
                        FirebaseRemoteConfig.getInstance().getBoolean("sfg_experiment")
                    )
                }

            })
        }
    }
}
