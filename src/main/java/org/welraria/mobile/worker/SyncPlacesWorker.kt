/*
 * Fetches data for standardized places that have no matched place yet and stores it. The worker
 * reads the unmatched ids from PlaceDao, gets those places from FSFamilyClient, and inserts them
 * back through PlaceDao. Two schedulers enqueue the worker. One is a periodic job that repeats
 * every 12 hours with a 4-hour flex window. The other is a one-time unique chain. Both need a
 * connected network.
 */
package org.welraria.mobile.worker

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.TimeUnit
import org.welraria.mobile.data.FSFamilyClient
import org.welraria.mobile.data.dao.PlaceDao

/**
 * Sync the unmatched standardized places.
 */
class SyncPlacesWorker(context: Context, workerParams: WorkerParameters) :
    SyncCoroutineWorkerAbstract(context, workerParams) {

    override suspend fun sync(): Boolean {
        return try {
            // Check for standardized places with a null matched place
            // and attempt to get them from the server
            val placeDao = PlaceDao.getInstance(applicationContext)
            val unmatchedPlaces = placeDao.unmatchedPlaceIds()
            // An empty list skips the network call entirely and still counts as success.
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
            // Catches every Throwable, including failures from the DAO and the client. Returning
            // false makes the base doWork return retry.
            FirebaseCrashlytics.getInstance().recordException(t)
            Log.e(SyncWorker.LOG_TAG, t.message, t)
            false
        }
    }
}

/**
 * ExistingPeriodicWorkPolicy.REPLACE swaps out any schedule already registered under this name, so
 * calling this again re-registers the schedule instead of adding a second one. With a 4-hour flex
 * in a 12-hour period, each run happens in the last 4 hours of its period.
 */
fun beginPlacesPeriodicWork(context: Context) {
    //create the work request
    val placesPeriodicWorkRequest = PeriodicWorkRequest.Builder(
            SyncPlacesWorker::class.java,
            REPEAT_INTERVAL, TimeUnit.HOURS,
            FLEX_INTERVAL, TimeUnit.HOURS)
            .addTag(PLACES_PERIODIC_WORKER_ID)
            .setConstraints(
                    Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
            )
            .build()

    //queue it to run
    WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                    PLACES_PERIODIC_WORKER_ID,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    placesPeriodicWorkRequest
            )
}

/**
 * Under APPEND, a new request is chained after any unfinished one with the same name and runs only
 * once that one is done, so on-demand syncs run one at a time.
 */
fun beginPlacesUniqueWork(context: Context) {
    //create the work request
    val placesWorkRequest = OneTimeWorkRequest.Builder(
        SyncPlacesWorker::class.java
    )
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .build()

    //queue it to run
    WorkManager.getInstance(context)
        .enqueueUniqueWork(
            WORKER_ID,
            ExistingWorkPolicy.APPEND,
            placesWorkRequest
        )
}

private const val WORKER_ID = "SyncPlacesWorker.WORKER_ID"
const val PLACES_PERIODIC_WORKER_ID = "SyncPlacesWorker.PERIODIC_WORKER_ID"
/**
 * Both intervals are in hours, as set in beginPlacesPeriodicWork.
 */
private const val REPEAT_INTERVAL = 12L
private const val FLEX_INTERVAL = 4L
