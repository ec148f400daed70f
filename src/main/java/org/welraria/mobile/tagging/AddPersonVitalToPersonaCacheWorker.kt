package org.welraria.mobile.tagging

import android.content.ContentValues
import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.Date
import kotlinx.coroutines.coroutineScope
import org.welraria.mobile.shared.MemoriesContract

/**
 * An AddPersonVitalToPersonaCacheWorker adds a person's name, lifespan and legacy id to the persona cache.
 * @param applicationContext: Context - points to the apps context.
 * @param workerParams: WorkerParameters - the parameters for this work to be applied.
 */
class AddPersonVitalToPersonaCacheWorker (applicationContext: Context, workerParams: WorkerParameters) : CoroutineWorker(applicationContext, workerParams){

    override suspend fun doWork(): Result {
        coroutineScope {
            Log.d(LOG_TAG, "Adding ${inputData.getString("name")} - ${inputData.getString("legacy_person_id")} to persona cache")

            // update cache
            val values = ContentValues(5)
            // A missing input key gives null, which is stored as a null column value rather than
            // left out of the row.
            values.put("name", inputData.getString("name"))
            values.put("lifespan", inputData.getString("lifespan"))
            values.put("legacy_person_id", inputData.getString("legacy_person_id"))
            // Caching time in milliseconds since the epoch, as Date().time returns.
            values.put("fetched_date", Date().time)
            values.put("status", 0)

            applicationContext.contentResolver.insert(MemoriesContract.Persona.CONTENT_URI, values)
        }

        // Success is returned whatever insert returns, so WorkManager never retries this work.
        return Result.success()
    }
}
