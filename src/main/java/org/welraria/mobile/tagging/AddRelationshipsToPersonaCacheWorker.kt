package org.welraria.mobile.tagging

import android.content.Context
import android.util.Log

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import org.welraria.mobile.data.FSPedigreeClient
import org.welraria.mobile.domain.PersonVitals

/**
 * Looks up a person's relatives and queues one worker per relative to cache the relative and fetch
 * its portrait.
 */
class AddRelationshipsToPersonaCacheWorker(applicationContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(applicationContext, workerParams) {

    override suspend fun doWork(): Result {

        // The key string must match the one used when this work is enqueued.
        val pidKey = inputData.getString("PotentialTagsWorker.PID_KEY")
        // With no pid key the worker does nothing and still succeeds.
        pidKey?.let {
            Log.d(LOG_TAG, "Start getting relatives and their portraits for $pidKey")

            val fsPedigreeClient = FSPedigreeClient.getInstance(applicationContext)

            // get relations for this pid
            val relationArrayList: ArrayList<PersonVitals> = fsPedigreeClient.retrievePersonWithRelationships(pidKey.toString())

            // create work request list for the PortraitDataWorkers and PersonaWorker - relative's information lookup
            val workerRequestList: List<OneTimeWorkRequest> = buildWorkerListForPersons(applicationContext, relationArrayList)

            Log.d(LOG_TAG,"$pidKey caused ${workerRequestList.size} to be created for all of its relatives - one worker to insert each relative into the persona cache and to fetch each relative's portrait data")

            // Only enqueues when there is at least one relative. The requests start together as
            // the first step of one chain.
            if (!workerRequestList.isNullOrEmpty()) {
                // initiate the portrait work requests
                WorkManager
                    .getInstance(applicationContext)
                    .beginWith(workerRequestList)
                    .enqueue()
            }

            // Success means the follow-up work was queued, not that it finished.
            return Result.success()
        }
        return Result.success()
    }
}

/**
 * Two requests per person with a pid: one adds the person's name, lifespan and pid to the persona
 * cache ([AddPersonVitalToPersonaCacheWorker]) and one fetches the person's portrait data
 * ([PortraitDataWorker], which needs a network connection). Persons without a pid are skipped.
 */
@Suppress("UNUSED_PARAMETER")
internal fun buildWorkerListForPersons(context: Context, persons: List<PersonVitals>): List<OneTimeWorkRequest> {
    val networkConstraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
    return persons
        .filter { !it.pid.isNullOrBlank() }
        .flatMap { person ->
            listOf(
                OneTimeWorkRequest.Builder(AddPersonVitalToPersonaCacheWorker::class.java)
                    .setInputData(
                        workDataOf(
                            "name" to person.sinotypicSafeDisplayName,
                            "lifespan" to person.lifeSpan,
                            "legacy_person_id" to person.pid
                        )
                    )
                    .build(),
                OneTimeWorkRequest.Builder(PortraitDataWorker::class.java)
                    .setConstraints(networkConstraints)
                    .setInputData(workDataOf("PotentialTagsWorker.PID_KEY" to person.pid))
                    .build()
            )
        }
}
