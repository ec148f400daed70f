/*
 * Serves pedigrees, fan charts and pedigree expansions from a Room cache when the stored row is
 * under a week old, and otherwise fetches them from a Retrofit client, saves them and returns the
 * network result. fetchPedigree is the central path. It looks up the cache, calls the API on a
 * miss, and saves the response as pedigrees, expansions and fan charts, each entity in its own
 * transaction. Three fetching flags feed one mediator busy signal, and failures go out as one-shot
 * error events. downloadPedigree walks ancestors by recursing through fetchParents and
 * fetchNextLevel, and each step calls fetchPedigree. Expiry and deletion launch on the IO
 * dispatcher and hand back their Job.
 */
package org.welraria.mobile.pedigree

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.room.withTransaction
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.welraria.data.persistence.pedigree.FanChartDao
import org.welraria.data.persistence.pedigree.PedigreeDao
import org.welraria.data.persistence.pedigree.PedigreeExpansionDao
import org.welraria.data.persistence.person.PersonDao
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.extensions.chunkedLaunch
import org.welraria.mobile.extensions.getStackTraceAsString
import org.welraria.mobile.manager.ISettingsManager
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.person.Person
import org.welraria.shared.utility.AppExecutors

/**
 * Apart from the LiveData signals, all data lives in the database; the four DAOs are taken once at
 * construction from the shared AppDatabase instance.
 */
class ChartRepository(
    val context: Context,
    val executors: AppExecutors
) {
    internal val pedigreeDao: PedigreeDao = AppDatabase.getInstance(context, executors).pedigreeDao()
    internal val personDao: PersonDao = AppDatabase.getInstance(context, executors).personDao()
    internal val fanChartDao: FanChartDao = AppDatabase.getInstance(context, executors).fanChartDao()
    internal val pedigreeExpansionDao: PedigreeExpansionDao =
            AppDatabase.getInstance(context, executors).pedigreeExpansionDao()
    /**
     * As a getter, this calls the generator and createGsonClient again on every access instead of
     * keeping one client; settingsManager below is looked up the same way.
     */
    private val pedigreeClient: PedigreeClient
        get() = RetrofitClientGenerator.getInstance(context).createGsonClient(PedigreeClient::class.java)
    private val settingsManager: ISettingsManager
        get() = SettingsManagerFactory.getInstance(context)

    /**
     * The flags stay null until their first post, and the mediator reads null as false.
     */
    internal val isFetchingPedigree = MutableLiveData<Boolean>()
    internal val isFetchingFanChart = MutableLiveData<Boolean>()
    internal val isFetchingExpansions = MutableLiveData<Boolean>()

    /**
     * This is true while any of the three flags is true; fetchPedigree also posts to it directly,
     * bypassing the flags.
     */
    val repositoryBusy = MediatorLiveData<Boolean>()
    /**
     * A LiveEvent hands each posted value to observers once, so an error is not replayed when an
     * observer re-subscribes.
     */
    val repositoryError = LiveEvent<Boolean>()

    init {
        // Each source gets the new value of its own flag and reads the other two, so the three
        // lambdas mirror each other. Example: if pedigree posts false while expansions is still
        // true, busy stays true.
        repositoryBusy.addSource(isFetchingPedigree) { isBusy ->
            repositoryBusy.value = isBusy || (isFetchingFanChart.value ?: false) || (isFetchingExpansions.value ?: false)
        }
        repositoryBusy.addSource(isFetchingFanChart) { isBusy ->
            repositoryBusy.value = isBusy || (isFetchingPedigree.value ?: false) || (isFetchingExpansions.value ?: false)
        }
        repositoryBusy.addSource(isFetchingExpansions) { isBusy ->
            repositoryBusy.value = isBusy || (isFetchingPedigree.value ?: false) || (isFetchingFanChart.value ?: false)
        }
    }

    companion object {
        private val LOG_TAG = ChartRepository::class.simpleName
        /**
         * This is only read by fetchParents, in the forwardBackward test.
         */
        const val DEFAULT_NUM_TOTAL_GENERATIONS = 6
        /**
         * This is the default depth for ChartOptions, so every ancestor fetched through
         * asChartOptions uses 4 generations.
         */
        const val DEFAULT_NUM_ADDITIONAL_GENERATIONS = 4
    }

    /**
     * Every field is part of the cache key given to pedigreeDao.getPedigree and to the API call;
     * the generated toString supplies the "Fetched pedigree" log text.
     */
    data class ChartOptions(
        var rootPid: String,
        var generations: Int = DEFAULT_NUM_ADDITIONAL_GENERATIONS,
        var includeCountries: Boolean = false,
        var includeRecordHints: Boolean = false,
        var includeTempleStatus: Boolean = false,
        var includePossibleDuplicates: Boolean = false
    )

    /**
     * A null row maps to null without calling the adapter.
     */
    fun getPedigreeFlow(rootPid: String): Flow<Pedigree?> {
        return pedigreeDao.getPedigreeFlow(rootPid).map { pedigreeWithPersons ->
            pedigreeWithPersons?.let { PedigreeAdapter.toDomainFromPedigreeWithPersons(it) }
        }
    }

    fun isEmptyTreeFlow(rootPid: String): Flow<Boolean> {
        // A null pedigree counts as not empty, so this emits false until a pedigree is stored.
        return getPedigreeFlow(rootPid).map { pedigree -> pedigree?.isEmptyTree() == true }
    }

    suspend fun fetchPedigree(chartOptions: ChartOptions, notifyLiveData: Boolean = false): Pedigree? {
        // The freshness limit is 1000·60·60·24·7 = 604,800,000 ms. It is computed in Int and then
        // widened, and it fits below Int's 2,147,483,647. A row exactly that old still counts as
        // fresh (<=). The method returns null on any failure.
        return (pedigreeDao.getPedigree(
            chartOptions.rootPid,
            chartOptions.generations,
            chartOptions.includeCountries,
            chartOptions.includeRecordHints,
            chartOptions.includeTempleStatus,
            chartOptions.includePossibleDuplicates
        )?.takeIf { pedigreeWithPersons ->
            // ensure LRU time isn't greater than a week old
            System.currentTimeMillis() - pedigreeWithPersons.pedigree.lruTime <= (1000 * 60 * 60 * 24 * 7).toLong()
        }?.run {
            PedigreeAdapter.toDomainFromPedigreeWithPersons(this)
        } ?: run {

            // fetch from api if not in cache
            try {
                // Busy is set true only on a cache miss, but false is posted in also even after a
                // cache hit when notifyLiveData is set.
                if (notifyLiveData) repositoryBusy.postValue(true)

                // The last argument is the negated is90DayOrdinances setting. It is sent to the
                // API but is not part of the cache lookup above, so cached rows do not vary with
                // it.
                val response = pedigreeClient.getPedigreeForPerson(
                    chartOptions.rootPid,
                    chartOptions.generations,
                    chartOptions.includeCountries,
                    chartOptions.includeRecordHints,
                    chartOptions.includeTempleStatus,
                    chartOptions.includePossibleDuplicates,
                    !SettingsManagerFactory.getInstance(context).is90DayOrdinances
                )
                // An unsuccessful response and a successful one with a null body both reach the
                // throw below, and the catch turns that into null.
                response.takeIf {
                    it.isSuccessful
                }?.body()?.run {
                    Log.d(LOG_TAG, "Fetched pedigree with $chartOptions")
                    // The request options are applied to the body before any part of it is saved.
                    setOptions(chartOptions)
                    // Pedigrees, then expansions, then fan charts are each saved in separate
                    // transactions. If a later step throws, the earlier saves stay, yet the method
                    // returns null.
                    processRetrievedPedigrees(allPedigrees)
                    expansions.forEach { processExpansion(it) }
                    processRetrievedFanCharts(FanChartAdapter.toDomainFromDto(this).getAllFanCharts())
                    // The result is the response body itself, not a re-read from the database.
                    this
                } ?: run {
                    // The Warning header is included as text and shows null when the header is
                    // absent.
                    throw Exception("Code: ${response.code()}, Warnings: ${response.headers()["Warning"]}")
                }
            } catch (throwable: Throwable) {
                Log.e(LOG_TAG, "Exception: ${throwable.getStackTraceAsString()}")
                if (notifyLiveData) repositoryError.postValue(true)
                null
            }
        }).also { pedigree ->
            if (notifyLiveData) repositoryBusy.postValue(false)
            // The empty-tree setting follows whichever pedigree was returned, cached or fetched,
            // and is left unchanged on null.
            if (pedigree != null) settingsManager.setIsEmptyTree(pedigree.isEmptyTree())
        }
    }

    /**
     * Pedigrees without a rootPid are skipped. Cross refs for a root are deleted before
     * reinsertion, so people no longer in the pedigree are unlinked. A throw rolls back that
     * pedigree's transaction only.
     */
    private suspend fun processRetrievedPedigrees(pedigrees: List<Pedigree>) =
            pedigrees.filter { it.rootPid != null }.forEach { pedigree: Pedigree ->
                PedigreeAdapter.toEntityFromDto(pedigree).also { pedigreeEntity ->
                    AppDatabase.getInstance(context, executors).withTransaction {
                        // Reuses the stored row for the same root and options, then replaces its
                        // persons and position links.
                        saveRetrievedPedigree(this@ChartRepository, pedigreeEntity, pedigree)
                    }
                }
            }

    /**
     * Each fan chart gets its own transaction, so one failing chart does not roll back the ones
     * before it.
     */
    private suspend fun processRetrievedFanCharts(fanCharts: List<FanChart>) {
        fanCharts.forEach { fc ->
            FanChartAdapter.toEntity(fc).also { fanChart ->
                AppDatabase.getInstance(context, executors).withTransaction {
                    // Fan charts are keyed by rootPid, generations and flags together, so charts of
                    // other depths for the same root keep their links.
                    saveFanChart(fanChart, fc)
                }
            }
        }
    }

    /**
     * This returns a map of pid to download flag, or null when the root pedigree cannot be
     * fetched. Busy and error signals are not posted here.
     */
    suspend fun downloadPedigree(
        rootPid: String,
        numGenerations: Int,
        numAdditionalGenerations: Int
    ): Map<String, Boolean>? {
        // Only rootPid and generations are set; every include flag is false.
        return ChartOptions(rootPid, numGenerations).let { chartOptions ->
            fetchPedigree(chartOptions)?.also { pedigree ->
                pedigree.persons.values.chunkedLaunch { person ->
                    DownloadPedigreePreload(this@ChartRepository)(person)
                }
            }?.run {
                // Duplicate pids collapse in the fold, and true wins once seen. Example:
                // [("a",false),("a",true)] gives a→true, and [("a",true),("a",false)] keeps
                // a→true. An empty list from fetchParents gives an empty map, not null.
                fetchParents(this, 0, numGenerations, numAdditionalGenerations)
            }?.let { personLiteDownloads: List<Pair<String, Boolean>> ->
                personLiteDownloads.fold(mutableMapOf<String, Boolean>()) { mutableMap, (pid, downloadPids) ->
                    mutableMap.also {
                        // Make sure pid is present, but respect downloadRequested if pid present twice at least
                        if (mutableMap.containsKey(pid).not() || downloadPids) mutableMap[pid] = downloadPids

                    }
                }
            }
        }
    }

    /**
     * Recursion stops when both parents are null or when generation reaches pastGenerations −
     * futureGenerations. Example: 6 and 4 give a limit of 2, so generations 0 and 1 contribute and
     * generation 2 returns empty. If numGenerations ≤ numAdditionalGenerations, even the root's
     * persons are left out.
     */
    private suspend fun fetchParents(
        pedigree: Pedigree?,
        generation: Int,
        pastGenerations: Int,
        futureGenerations: Int
    ): List<Pair<String, Boolean>> {
        return pedigree?.parents?.takeIf { (father, mother) ->
            father != null || mother != null
        }?.takeIf {
            // Short-circuit download of parents if we've reached end of download instructions
            generation < pastGenerations.minus(futureGenerations)
        }?.let { (father, mother) ->
            /*
             * Here's the way this works:
             *
             * [Pair("me", true), Pair("dad", true), Pair("mom", true)]
             *
             * Then we go to dad and take fetchParents and merge it with the list above:
             * [Pair("me", true), Pair("dad", true), Pair("mom", true),   with the following lists from dad
             *  Pair("grandpa", true), Pair("grandma", true)]   and Pair("gramps", true), Pair("grandmom", true)]
             *
             * Then same thing for mom
             */
            val forwardBackward = (generation + 4 <=
                    DEFAULT_NUM_TOTAL_GENERATIONS)

            // forwardBackward is true while generation + 4 ≤ 6, that is for generations 0 to 2.
            // The list holds this pedigree's persons first, then the father's subtree, then the
            // mother's, so the same pid can appear several times.
            pedigree.persons.entries.map { pidEntry -> pidEntry.key to forwardBackward } + fetchNextLevel(
                father,
                generation,
                pastGenerations,
                futureGenerations
            ) + fetchNextLevel(
                mother,
                generation,
                pastGenerations,
                futureGenerations
            )
        } ?: emptyList()
    }

    /**
     * A null pid or a failed fetchPedigree yields an empty list, so that branch drops out without
     * an error. The ancestor's pedigree uses default ChartOptions, not the caller's depth.
     */
    private suspend fun fetchNextLevel(
        pid: String?,
        generation: Int,
        numTotalGenerations: Int,
        numGenerations: Int
    ): List<Pair<String, Boolean>> {
        return pid?.asChartOptions?.let {
            fetchPedigree(it)
        }?.let {
            fetchParents(it, generation.inc(), numTotalGenerations, numGenerations)
        } ?: emptyList()
    }

    fun getPersonFlow(personId: String): Flow<Person?> {
        return PersonFlowMap(personDao.getPersonFlow(personId))
    }

    /**
     * On a cache hit the adapter converts the cached pedigree; busy and error signals are not
     * posted.
     */
    suspend fun fetchFanChart(chartOptions: ChartOptions): FanChart? {
        return fetchPedigree(chartOptions)?.run {
            FanChartAdapter.toDomainFromDto(this)
        }
    }

    /**
     * Null ids become "UNKNOWN" both in the query and in the matching, which matches how
     * fetchExpansion stores them. Example: (null,"B") is queried as ("UNKNOWN","B"). The map is
     * keyed by the caller's original nullable pairs, and pairs with no stored row are left out.
     */
    fun getExpansionsLiveData(expansionPids: List<Pair<String?, String?>>): LiveData<Map<Pair<String?, String?>, PedigreeExpansion>> {
        val unknownPids = expansionPids.map { pair ->
            pair.first?.let { p1 -> p1 to (pair.second ?: "UNKNOWN") } ?: ("UNKNOWN" to (pair.second
                    ?: "UNKNOWN"))
        }.unzip()

        return pedigreeExpansionDao.getPedigreeExpansionsLiveData(
            unknownPids.first, unknownPids.second
        ).map { pedigreeExpansionWithPersonsList ->
            expansionPids.fold(mutableMapOf<Pair<String?, String?>, PedigreeExpansion>()) { map, pedigreeIds ->
                map.also {
                    // The takeIf checks that each id appears on some row; find then requires both
                    // ids on the same row.
                    pedigreeExpansionWithPersonsList.takeIf {
                        (pedigreeIds.first ?: "UNKNOWN") in it.map { pewp -> pewp.pedigreeExpansion.parent1Id ?: "UNKNOWN" } && (pedigreeIds.second ?: "UNKNOWN") in it.map { pewp ->
                            pewp.pedigreeExpansion.parent2Id ?: "UNKNOWN"
                        }
                    }?.find {
                        (pedigreeIds.first ?: "UNKNOWN") == (it.pedigreeExpansion.parent1Id ?: "UNKNOWN") && (pedigreeIds.second ?: "UNKNOWN") == (it.pedigreeExpansion.parent2Id ?: "UNKNOWN")
                    }?.run {
                        PedigreeExpansionAdapter.toDomainFromPedigreeExpansionWithPerson(this)
                    }?.let {
                        map[pedigreeIds] = it
                    }
                }
            }
        }
    }

    /**
     * Expansions are fetched one after another. In every case isFetchingExpansions gets false
     * posted once after the loop, whether parentIds is null, notifyLiveData is set, or neither.
     */
    suspend fun fetchExpansions(
        parentIds: List<Pair<String?, String?>>?,
        notifyLiveData: Boolean = false
    ) {
        parentIds?.forEach { pair ->
            fetchExpansion(pair.first, pair.second, notifyLiveData)
        }?.takeIf {
            notifyLiveData
        }?.let {
            isFetchingExpansions.postValue(false)
        } ?: isFetchingExpansions.postValue(false)
    }

    /**
     * The API receives the raw nullable ids, while the cache lookup and the saved row use
     * "UNKNOWN" in place of null.
     */
    private suspend fun fetchExpansion(
        parent1Id: String?,
        parent2Id: String?,
        notifyLiveData: Boolean = false
    ): PedigreeExpansion? {
        if (parent1Id == null && parent2Id == null) return null

        return pedigreeExpansionDao.getPedigreeExpansion(
            parent1Id ?: "UNKNOWN",
            parent2Id ?: "UNKNOWN"
        )?.takeIf { pedigreeExpansionWithPersons ->
            // ensure LRU time isn't greater than a week old
            System.currentTimeMillis() - pedigreeExpansionWithPersons.pedigreeExpansion.lruTime <= (1000 * 60 * 60 * 24 * 7).toLong()
        }?.run {
            PedigreeExpansionAdapter.toDomainFromPedigreeExpansionWithPerson(this)
        } ?: run {

            // fetch from api if not in cache
            try {
                // Busy is set only on a cache miss; a cache hit posts nothing here.
                if (notifyLiveData) isFetchingExpansions.postValue(true)

                val response = pedigreeClient.getPedigreeExpansion(
                    parent1Id,
                    parent2Id,
                    excludeSharedReady = !SettingsManagerFactory.getInstance(context).is90DayOrdinances
                )
                response.takeIf {
                    it.isSuccessful
                }?.body()?.apply {
                    // The requested ids overwrite those in the body, so the saved row matches the
                    // key looked up above.
                    this.parent1Id = parent1Id ?: "UNKNOWN" // null gets converted into UNKNOWN for the cache
                    this.parent2Id = parent2Id ?: "UNKNOWN" // null gets converted into UNKNOWN for the cache
                }?.run {
                    processExpansion(this)
                    // This returns from fetchExpansion itself; a thrown failure is logged and
                    // falls through to the null below.
                    return this
                } ?: run {
                    throw Exception("Code: ${response.code()}, Warnings: ${response.headers()["Warning"]}")
                }

            } catch (throwable: Throwable) {
                if (notifyLiveData) repositoryError.postValue(false)
                Log.e(LOG_TAG, "Exception ${throwable.getStackTraceAsString()}")
            }

            null
        }
    }

    /**
     * The expansion, its persons and its position links are written in one transaction.
     */
    private suspend fun processExpansion(pedigreeExpansion: PedigreeExpansion) {
        // This runs both for expansions bundled in a pedigree response and for a single fetched
        // expansion.
        AppDatabase.getInstance(context, executors).withTransaction {
            // Reuses the stored expansion for the same parents and flags, then replaces its
            // persons and position links.
            saveExpansion(pedigreeExpansion)
        }
    }

    /**
     * This runs on IO without waiting, and the returned Job can be joined.
     */
    fun expireChartsThatContainPids(vararg pids: String) = CoroutineScope(Dispatchers.IO).launch {
        // expire fan charts, pedigrees and expansions that hold any of these persons
        ExpireChartsByPids(arrayOf<String?>(*pids), this@ChartRepository)(this)
    }

    /**
     * Link rows are removed before the pedigree, fan chart and expansion rows they join, and
     * persons last. There is no transaction around the steps, so a failure partway leaves some
     * tables cleared.
     */
    fun deleteAll(): Job = CoroutineScope(Dispatchers.IO).launch {
        pedigreeDao.deleteAllCrossRefs()
        pedigreeDao.deleteAllPedigrees()
        fanChartDao.deleteAllCrossRefs()
        fanChartDao.deleteAllFanCharts()
        pedigreeExpansionDao.deleteAllCrossRefs()
        pedigreeExpansionDao.deleteAllPedigreeExpansions()
        personDao.deleteAllPersons()
    }

    /**
     * Persons are not touched here, only the three chart tables.
     */
    fun expireAll(): Job = CoroutineScope(Dispatchers.IO).launch {
        pedigreeDao.expireAll()
        fanChartDao.expireAll()
        pedigreeExpansionDao.expireAll()
    }

    /**
     * This is not a suspend function; the DAO call runs on the caller's thread.
     */
    fun javaPedigreeExistsFor(rootPid: String): Boolean = pedigreeDao.javaPedigreeExistsFor(rootPid)

    /**
     * This builds ChartOptions with default generations and all flags false; fetchNextLevel uses
     * it for ancestor pedigrees.
     */
    private val String.asChartOptions: ChartOptions
        get() = ChartOptions(this)
}
