/*
 * Caches contributors in Room and refreshes them from a Retrofit service. Every lookup, by CIS id,
 * contributor id or patron id, goes through a private finder. The finder rejects blank ids, reads
 * the stored row and passes it to freshOrFetched, which keeps an unexpired row or else fetches,
 * merges device-only flags and upserts. Public calls wrap the finders as blocking calls returning
 * domain models, or as LiveData and Flow that refresh first and then stream the database row.
 * expireContributors marks every row stale, so the next lookup asks the server.
 */
package org.welraria.mobile.contributor

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import org.welraria.data.persistence.contributor.ContributorEntity
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.domain.RelationshipPath
import org.welraria.shared.utility.AppExecutors
import retrofit2.Response

/**
 * The contributors (the users who add memories, comments and messages), kept in [AppDatabase] and
 * fetched from the contributor service when missing or stale. A contributor is found by its CIS
 * user id, its contributor id or the patron id of the artifacts it added.
 *
 * The lookups that return a [ContributorModel] block the calling thread, so they are called off
 * the main thread (Java callers included).
 */
class ContributorRepository(val context: Context, private val executors: AppExecutors) {

    /**
     * The database is obtained once, when the repository is built.
     */
    val db: AppDatabase = AppDatabase.getInstance(context, executors)

    /**
     * A getter, so each access asks RetrofitClientGenerator for a client rather than holding one.
     */
    private val contributorClient: ContributorClient
        get() = RetrofitClientGenerator.getInstance(context).createGsonClient(ContributorClient::class.java)

    //region Lookups

    /** The contributor with this CIS user id, or null when there is none. */
    fun getContributor(cisId: String?): ContributorModel? = runBlocking(Dispatchers.IO) {
        // The caller waits for the database read and any fetch to finish; a null or blank id
        // returns null without touching either.
        contributorByCis(cisId)?.let(ContributorAdapter::toDomainFromEntity)
    }

    /** The contributor with this contributor id, or null when there is none. */
    fun getContributorById(contributorId: String?): ContributorModel? = runBlocking(Dispatchers.IO) {
        contributorById(contributorId)?.let(ContributorAdapter::toDomainFromEntity)
    }

    /** The contributor who added the artifacts of this patron id, or null when there is none. */
    fun getContributorByArtifactPatronId(patronId: Long?): ContributorModel? = runBlocking(Dispatchers.IO) {
        contributorByPatron(patronId)?.let(ContributorAdapter::toDomainFromEntity)
    }

    /** The stored contributor with this CIS user id, fetched first when missing or stale. */
    fun getContributorByCis(cisId: String): LiveData<ContributorEntity?> = liveData(Dispatchers.IO) {
        // The finder's result is ignored and it runs only to refresh the row. emitSource then
        // streams the stored row, so the upsert, and any later write, reaches observers.
        contributorByCis(cisId)
        emitSource(db.contributorDao().getByCisUserIdLiveData(cisId))
    }

    /** The stored contributor with this contributor id, fetched first when missing or stale. */
    fun getContributorByContributorId(contributorId: String): LiveData<ContributorEntity?> = liveData(Dispatchers.IO) {
        contributorById(contributorId)
        // The explicit map widens the row type to nullable to match the declared LiveData type.
        emitSource(db.contributorDao().getByContributorIdLiveData(contributorId).map<ContributorEntity, ContributorEntity?> { it })
    }

    /** The stored contributor of this patron id, fetched first when missing or stale. */
    fun getContributorByPatronId(patronId: Long?): LiveData<ContributorEntity?> = liveData(Dispatchers.IO) {
        contributorByPatron(patronId)
        // A null or non-positive patron id skips the refresh, but the DAO is still queried with
        // the id as given.
        emitSource(db.contributorDao().getByPatronIdLiveData(patronId).map<ContributorEntity, ContributorEntity?> { it })
    }

    /** As [getContributorByPatronId], as a flow. */
    fun getContributorByPatronIdFlow(patronId: Long): Flow<ContributorEntity?> = flow {
        // The refresh runs once for each collector, and flowOn moves both the refresh and the
        // database stream onto the IO dispatcher.
        contributorByPatron(patronId)
        emitAll(db.contributorDao().getByPatronIdFlow(patronId))
    }.flowOn(Dispatchers.IO)

    //endregion

    //region Server

    /**
     * How the signed-in user is related to the contributor, with the HTTP code of the answer; null
     * when the server could not be asked.
     */
    suspend fun getRelationshipByContributor(id: String): RelationshipPath? =
        runCatching {
            // A refused request still yields a path: an empty RelationshipPath carrying the HTTP
            // code, which callers can tell apart from null, meaning no answer.
            val response = contributorClient.getRelationshipByContributor(id, true)
            (response.body() ?: RelationshipPath()).apply { responseCode = response.code() }
        }.onFailure {
            // Thrown errors such as network failures are logged and turned into null.
            Log.e(LOG_TAG, "Failed to get the relationship to contributor=$id", it)
        }.getOrNull()

    /** The contributor with this CIS user id as the server has it, without storing it. */
    suspend fun fetchContributor(cisId: String?): ContributorData? {
        // A null or blank id returns null without sending a request.
        if (cisId.isNullOrBlank()) return null
        // A thrown error, a non-2xx answer and a missing body all give null; the result is never
        // written to the database.
        return runCatching { contributorClient.getContributorUser(cisId) }
            .onFailure { Log.e(LOG_TAG, "Failed to fetch contributor=$cisId", it) }
            .getOrNull()
            ?.takeIf { it.isSuccessful }
            ?.body()
            ?.contributorData
    }

    /** Fetches and stores the contributors of these CIS user ids that are missing or stale. */
    suspend fun getContributors(cisIds: List<String>) {
        // distinct means ["a", "b", "a"] makes two lookups. They run one after another, each
        // waiting for its own fetch.
        cisIds.distinct().forEach { contributorByCis(it) }
    }

    /** Expires every stored contributor, so each is fetched again on its next lookup. */
    fun expireContributors() {
        // Runs on the disk executor and returns at once, so a lookup made right afterwards may
        // still find rows unexpired.
        executors.diskIO().execute { db.contributorDao().expireAll() }
    }

    //endregion

    private suspend fun contributorByCis(cisId: String?): ContributorEntity? {
        // A null or blank id reaches neither the database nor the server.
        if (cisId.isNullOrBlank()) return null
        val stored = db.contributorDao().getByCisUserId(cisId)
        return freshOrFetched(stored, null) { contributorClient.getContributorUser(cisId) }
    }

    private suspend fun contributorById(contributorId: String?): ContributorEntity? {
        // A null or blank id reaches neither the database nor the server.
        if (contributorId.isNullOrBlank()) return null
        val stored = db.contributorDao().getByContributorId(contributorId)
        return freshOrFetched(stored, null) { contributorClient.getContributorUserByContributor(contributorId) }
    }

    private suspend fun contributorByPatron(patronId: Long?): ContributorEntity? {
        // A null, zero or negative patron id counts as no contributor.
        if (patronId == null || patronId <= 0) return null
        val stored = db.contributorDao().getByPatronId(patronId)
        // The requested patron id is passed on, so the fetched row is stored under the id it was
        // looked up by.
        return freshOrFetched(stored, patronId) { contributorClient.getContributorUserByPatron(patronId) }
    }

    /**
     * The stored contributor while it is fresh; otherwise the one the server returns, stored with
     * the flags only this device knows. When the server cannot be asked the stored one is kept.
     */
    private suspend fun freshOrFetched(
        stored: ContributorEntity?,
        patronId: Long?,
        fetch: suspend () -> Response<ContributorUserData>
    ): ContributorEntity? {
        // A fresh stored row means no network call at all.
        if (stored != null && !stored.isExpired()) return stored
        // A thrown error, a non-2xx answer or an empty body returns the stored row, which may be
        // expired or null.
        val userData = runCatching { fetch() }
            .onFailure { Log.e(LOG_TAG, "Failed to fetch a contributor", it) }
            .getOrNull()
            ?.takeIf { it.isSuccessful }
            ?.body()
            ?: return stored
        // The patron id is the requested one, else the stored row's: a CIS lookup of a row with
        // patron id 12 keeps 12. The consultant and recent-contact flags come from the stored row,
        // false for a new one. The contact flag also comes from the stored row, and only for a new
        // row from the server's friend field.
        val fetched = ContributorAdapter.toEntityFromDto(userData.contributorData, patronId ?: stored?.patronId)
            .copy(
                isFsConsultant = stored?.isFsConsultant ?: false,
                isRecentContact = stored?.isRecentContact ?: false,
                isContact = stored?.isContact ?: userData.contributorData.friend
            )
        // The upsert replaces the stale row, and observers of the DAO's LiveData and Flow receive
        // the new value.
        db.contributorDao().upsert(fetched)
        return fetched
    }

    companion object {
        private val LOG_TAG = ContributorRepository::class.java.simpleName
    }
}
