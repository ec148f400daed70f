/*
 * Background WorkManager job that fills the local tag list with people from a user's pedigree and
 * their relatives. startWork enqueues a uniquely named one-time request that needs a network
 * connection and carries one pid. doWork then fetches that pid's pedigree, keeps ancestors found
 * in PersonDiskCache, fetches each one's relatives in parallel, deduplicates by pid, stores the
 * result through TagListRepository and requests portraits for every stored pid. A settings flag
 * marks the fetch incomplete while this runs, and every return path in doWork ends in success(),
 * which refreshes tagged persons and sets the flag back to complete.
 */
package org.welraria.mobile.tagging

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.FSTagClient
import org.welraria.mobile.data.PersonDiskCache
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.memories.utility.TagListRepository
import org.welraria.mobile.pedigree.ChartRepository
import org.welraria.mobile.portrait.repository.PortraitRepository
import org.welraria.mobile.portrait.repository.fetchPersonPortraitForPids
import org.welraria.mobile.security.FSUser
import org.welraria.shared.utility.AppExecutors

val LOG_TAG = "FS Android - ${PotentialTagsWorker::class.java}"

class PotentialTagsWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    private val tagListRepository = TagListRepository(applicationContext)

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.Default) {
            val pid = inputData.getString(PID_KEY) ?: return@withContext success()

            val db = AppDatabase.getInstance(applicationContext, AppExecutors())

            // Skip the fetch while the most recent tagged person is still fresh
            if (db.taggedPersonDao().getTaggedPersons().let {
                        // 1000L * 60 * 60 * 24 * 7 is 604,800,000 ms, or seven days, compared
                        // against the first row's lruTime; an empty table always goes on to fetch.
                        it.isNotEmpty() && Date().time - (it.first().lruTime) <= 1000L * 60 * 60 * 24 * 7
            }) return@withContext success()


            // Set to incomplete only after the early exits, so it reads incomplete just while real
            // fetching is under way.
            AppConfig.getFsSharedObjectFactory().getSettingsManager(applicationContext).setTagListFetchComplete(false)

            Log.d(LOG_TAG, "PotentialTagsWorker for $pid")

            val chartRepository = ChartRepository(applicationContext, AppExecutors())
            val opts = ChartRepository.ChartOptions(pid)
            val pedigree = chartRepository.fetchPedigree(opts) ?: return@withContext success()

            val uniqueAncestors = pedigree.run {
                // Drops null, blank and "UNKNOWN" values; repeated values are not removed here,
                // that happens after relatives are merged.
                ancestors.filter { !it.value.isNullOrBlank() && it.value != "UNKNOWN" }
            }

            // Only ancestors already in the disk cache go on; a cache miss gives null and is
            // dropped by mapNotNull.
            val cached = uniqueAncestors.values.mapNotNull {
                PersonDiskCache.getInstance(applicationContext).getSparseOkByPid(it)
            }.toMutableList()

            if (cached.isEmpty()) { return@withContext success() }

            Log.d(LOG_TAG, "$pid has ${cached.size} PersonVitals in their pedigree - fetching soi")

            // Starts one concurrent retrieval per cached person inside the withContext scope and
            // waits for all of them; the flattened relatives are appended after the cached
            // entries, so cached entries come first.
            cached.addAll(cached.map { personVitals ->
                async {
                    Log.d(LOG_TAG, "Start getting relatives for ${personVitals.pid}")
                    val relativesVitals = FSTagClient.getInstance(applicationContext).retrievePersonWithRelationships(personVitals.pid)
                    Log.d(LOG_TAG, "${personVitals.pid} caused ${relativesVitals.size} vitals to be fetched for all of their relatives")
                    relativesVitals
                }
            }.awaitAll().flatten())

            val distinct = HashSet<String>()
            // HashSet.add returns false for a pid already seen, so the first occurrence wins; for
            // cached [A, B] and A's relatives [B, C], the list [A, B, B, C] becomes [A, B, C] and
            // the log reports one duplicate removed.
            val deDuplicated = cached.filter { distinct.add(it.pid) }

            tagListRepository.insertVitals(deDuplicated)

            Log.d(LOG_TAG, "inserted ${deDuplicated.size} personas, removed ${cached.size - deDuplicated.size} duplicates beforehand")

            val portraitRepo = PortraitRepository(applicationContext, AppExecutors())
            val pids = deDuplicated.map { it.pid }
            portraitRepo.fetchPersonPortraitForPids(pids)

            return@withContext success()
        }
    }

    private suspend fun success(): Result {
        tagListRepository.fetchTaggedPersons()
        AppConfig.getFsSharedObjectFactory().getSettingsManager(applicationContext).setTagListFetchComplete(true)
        return Result.success()
    }

    companion object {
        const val PIDS_KEY = "PotentialTagsWorker.PIDS_KEY"
        const val PID_KEY = "PotentialTagsWorker.PID_KEY"
        const val WORKER_ID = "PotentialTagsWorker.WORKER_ID"

        /**
         * A null or blank pid enqueues nothing. Work is unique per WORKER_ID plus pid, and KEEP
         * leaves an existing request with that name in place instead of replacing it.
         */
        fun startWork(context: Context, pid: String?) {
            pid?.takeIfNotBlank()?.let {
                val inputData: Data = Data.Builder()
                        .put(PID_KEY, it)
                        .build()
                val worker = OneTimeWorkRequest.Builder(PotentialTagsWorker::class.java)
                        .setConstraints(
                                Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build()
                        )
                        .setInputData(inputData)
                        .build()
                WorkManager.getInstance(context)
                        .beginUniqueWork(
                                "$WORKER_ID${pid}",
                                ExistingWorkPolicy.KEEP,
                                worker
                        )
                        .enqueue()
            }
        }

        /**
         * Builds the same unique-work name startWork uses, from the signed-in user's pid.
         */
        fun getWorkerIdForUser(context: Context) : String {
            return "$WORKER_ID${FSUser.getInstance(context).pid}"
        }
    }
}
