/*
 * Refreshes place locations as a sync worker built on SyncCoroutineWorkerAbstract. sync passes
 * placeLocationsStore and true to ub_2.b. Any exception is sent to analytics and Logcat and then
 * reduced to a false result.
 */
package org.welraria.mobile.tree.domain.worker.placelocation

import analytics.Analytics
import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.WorkerParameters
import authentication.AuthenticationDataStore
import com.google.android.gms.internal.mlkit_vision_face_bundled.ub_2
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import org.welraria.mobile.tree.domain.worker.SyncCoroutineWorkerAbstract
import placedata.PlaceLocationRepository

@HiltWorker
class SyncPlacesLocationWorker
@AssistedInject
constructor(
    authenticationDataStore: AuthenticationDataStore,
    private val placeLocationRepository: PlaceLocationRepository,
    private val analytics: Analytics,
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters
) : SyncCoroutineWorkerAbstract(authenticationDataStore, context, workerParams) {

    override suspend fun sync(): Boolean {
        val result = runCatching {
            ub_2.b(placeLocationRepository.placeLocationsStore, true)
        }
            .onFailure { throwable ->
                analytics.logException(
                    throwable = throwable,
                    message = throwable.message
                )
                Log.e("PlacesWorker", throwable.message, throwable)
            }
        // The base class receives only this Boolean, because the throwable is logged but never
        // rethrown.
        return result.isSuccess
    }
}
