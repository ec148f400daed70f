/*
 * Serves consultant data from a single cached database row, refetching only when online and the
 * row is missing or past the expiration window. A successful fetch replaces the cache wholesale;
 * failures return null and leave the cache untouched. Other helpers run DAO maintenance calls in
 * the background and map consultants to contributor records.
 */
package org.welraria.mobile.consultant

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.contributor.ContributorRepository
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.extensions.getConnectedToNetwork
import org.welraria.shared.utility.AppExecutors

class ConsultantRepository (val context: Context, executors: AppExecutors) {

    private val consultantDao = AppDatabase.getInstance(context, executors).consultantDao()
    private val contributorRepository = ContributorRepository(context, AppExecutors())

    companion object {
        private val LOG_TAG = "FS Android - ${ConsultantRepository::class.java}"
    }

    private suspend fun cleanInsertConsultant(consultant: ConsultantsResponse) {
        // Deleting before inserting keeps at most one cached row for get() to read.
        consultantDao.deleteAll()
        val entity = ConsultantAdapter.toEntity(consultant)
        consultantDao.insert(entity)
    }

    suspend fun getConsultantsResponse(): ConsultantsResponse? {
        val entity = consultantDao.get()
        val isConnected = context.getConnectedToNetwork()
        // Offline, any cached row is returned however old, or null if none exists. Online, a
        // 3-day-old row is served but an 8-day-old or missing one is refetched; the age limit is
        // inclusive.
        if (!isConnected || (entity != null && System.currentTimeMillis() - entity.lruTime <=  CONSULTANT_CACHE_EXPIRATION)) {
            return entity?.let { ConsultantAdapter.toDomainFromEntity(it) }
        }

        var consultantResponse: ConsultantsResponse? = null
        val consultantsClient = RetrofitClientGenerator
            .getInstance(context)
            .createGsonClient(ConsultantsClient::class.java)
        try {
            val response = consultantsClient.getFamilyHistoryLocalInfo()

            if (!response.isSuccessful) {
                // A failed status or empty body returns null even when a stale row exists, and
                // leaves that row in place.
                return null
            }

            val consultantsResponse = response.body() ?: return null
            cleanInsertConsultant(consultantsResponse)
            consultantResponse = ConsultantAdapter.toDomainFromDto(consultantsResponse)
        } catch (throwable: Throwable) {
            // Log error here, fail quietly
            Log.d(LOG_TAG, "Error in getConsultantsResponse: " + throwable.message)
            throwable.printStackTrace()
        }

        return consultantResponse
    }

    fun expireAll(): Job {
        // Each call launches on a fresh IO scope and returns its Job so callers can join or cancel
        // it.
        return CoroutineScope(Dispatchers.IO).launch {
            consultantDao.expireAll()
        }
    }

    fun deleteAll(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            consultantDao.deleteAll()
        }
    }

    suspend fun buildContributorMap(
        response: ConsultantsResponse?,
        contributorMap: MutableMap<String, ContributorModel>
    ) {

        // Cleared first, so a null response leaves the map empty rather than holding earlier
        // entries.
        contributorMap.clear()

        response ?: return
        // Consultants without a cisId or with no contributor found are left out; lookups run one
        // after another.
        response.consultants?.forEach { consultant ->
            consultant.cisId ?: return@forEach
            val contributor = contributorRepository.getContributor(consultant.cisId)
            if (contributor != null) {
                contributorMap[consultant.cisId] = contributor
            }
        }
    }
}
