package org.welraria.mobile.worker

import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.welraria.mobile.data.FSFamilyClient
import org.welraria.mobile.data.dao.PlaceDao

/**
 * Sync the unmatched standardized places.
 */
class SyncPlacesWorker(context: Context, workerParams: WorkerParameters) :
    SyncCoroutineWorkerAbstract(context, workerParams) {

    override suspend fun sync(): Boolean {
        // Any Throwable is recorded and turned into false, so the base worker schedules a retry
        // instead of failing.
        return try {
            // Check for standardized places with a null matched place
            // and attempt to get them from the server
            val placeDao = PlaceDao.getInstance(applicationContext)
            val unmatchedPlaces = placeDao.unmatchedPlaceIds()
            // An empty list skips the network call.
            if (unmatchedPlaces.isNotEmpty()) {
                Log.d(
                    SyncWorker.LOG_TAG,
                    String.format(
                        "Unmatched standardized places: %d",
                        unmatchedPlaces.size
                    )
                )
                val familyClient = FSFamilyClient.getInstance(applicationContext)
                val places = familyClient.retrievePlaces(unmatchedPlaces)
                placeDao.insertList(places)
            }
            true
        } catch (t: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(t)
            Log.e(SyncWorker.LOG_TAG, t.message, t)
            false
        }
    }
}
