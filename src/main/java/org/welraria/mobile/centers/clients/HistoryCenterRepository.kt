/*
 * Keeps a local database cache of family history centers in step with a remote client, and passes
 * search and suggestion queries straight to that client. Center reads first check the cached
 * entry's lruTime: missing or stale entries are fetched and upserted with a distance computed from
 * the user's location, while fresh entries only have their stored distance rewritten when it
 * differs. Both read paths then reload from the database, so callers get whatever was stored even
 * when the network call fails and is only logged. Coordinates arrive as two-element lists in
 * longitude, latitude order and are swapped into LatLng.
 */
package org.welraria.mobile.centers.clients

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLng
import org.welraria.data.persistence.centers.FamilyHistoryCenterEntity
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.utility.MapUtil
import org.welraria.shared.utility.AppExecutors

class HistoryCenterRepository(
    val context: Context,
    executors: AppExecutors
) {

    var db: AppDatabase = AppDatabase.getInstance(context, executors)

    /**
     * Resolved on every access rather than stored, so each request goes through getInstance and
     * createGsonClient again.
     */
    val client: HistoryCenterClient
        get() = RetrofitClientGenerator.getInstance(context)
            .createGsonClient(HistoryCenterClient::class.java)

    fun expireAllCaches() {
        db.familyHistoryCenterDao().expireAll()
    }

    fun deleteAllCaches() {
        db.familyHistoryCenterDao().deleteAll()
    }

    /**
     * Only the first element of the response body is returned; an empty or missing body, or a
     * thrown exception, gives null.
     */
    suspend fun getSearchResults(extent: String, input: String): FamilyHistoryCenterResponse? {
        try {
            return client.getCenterSearchResults(extent, input).body()?.firstOrNull()
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Search Query Failed with exception $e")
        }
        return null
    }

    /**
     * Returns an empty list rather than null when the body is missing or the call throws, so
     * callers can iterate the result directly.
     */
    suspend fun getSuggestions(bounds: String, input: String): List<HistoryCenterSuggestion> {
        val suggestionList: MutableList<HistoryCenterSuggestion> = mutableListOf()
        try {
            client.getAutoCompleteResults(bounds, input).body()?.let { resultsArray ->
                for (suggestion in resultsArray) {
                    suggestionList.add(suggestion)
                }
            }
        } catch (e: Exception) {
            Log.d(LOG_TAG, "Unable to retrieve suggestions with exception: $e")
        }
        return suggestionList
    }

    fun getCentersByIdLiveData(): LiveData<List<FamilyHistoryCenterEntity>> {
        return db.familyHistoryCenterDao().getAllCentersLiveData()
    }

    /**
     * The id is a Double here but is cut to an Int for the network call, so a fractional id is
     * truncated when it is fetched.
     */
    suspend fun getCenterById(id: Double, userLocation: LatLng?): FamilyHistoryCenterModel? {
        var cachedCenter = db.familyHistoryCenterDao().getCenterById(id)
        val distance: Int =
            MapUtil.distance(
                MapUtil.useMetric(),
                userLocation,
                HistoryCenterAdapter.toCoordinates(cachedCenter?.coordinates)?.buildLatLng()
            ).toInt()
        // Cached entries are refetched after 30 days
        if (cachedCenter == null || cachedCenter.properties == null ||
            System.currentTimeMillis() - cachedCenter.lruTime > 2592000000L
        ) {
            try {
                // The cached entry's type is passed even when no entry exists, in which case it is
                // null; a fetched center without coordinates is dropped and never upserted.
                client.getHistoryCenterById(cachedCenter?.type, id.toInt()).body()?.let {
                    it.coordinates?.let { coordinateList ->
                        // We have an updated center. Upsert it
                        val distance: Int = MapUtil.distance(
                            MapUtil.useMetric(),
                            userLocation,
                            coordinateList.buildLatLng()
                        ).toInt()
                        upsertCenter(HistoryCenterAdapter.toEntityFromDtoAndDistance(it, distance))
                    }

                }
            } catch (e: Exception) {
                Log.d(LOG_TAG, "Unable to retrieve center by id with exception: $e")
            }
        } else if ((cachedCenter.distance == null || cachedCenter.distance != distance) && cachedCenter.coordinates != null) {
            // The cached center is still valid; only its distance is refreshed
            cachedCenter.distance = distance
            updateCenter(cachedCenter)
        }

        // Re-read so the result reflects the upsert or update above; if the fetch failed, a stale
        // entry is still returned, and a never-cached id yields null.
        cachedCenter = db.familyHistoryCenterDao().getCenterById(id)

        return cachedCenter?.let {
            HistoryCenterAdapter.toDomainFromEntity(it)
        }
    }

    /**
     * Staleness for the whole set is judged from the single row returned by getFirstMapCenter.
     */
    suspend fun getAllCenters(userLocation: LatLng?): List<FamilyHistoryCenterModel> {

        val cachedCenter = db.familyHistoryCenterDao().getFirstMapCenter()
        val distance: Int =
            MapUtil.distance(
                MapUtil.useMetric(),
                userLocation,
                HistoryCenterAdapter.toCoordinates(cachedCenter?.coordinates)?.buildLatLng()
            ).toInt()

        // Cached entries are refetched after 7 days
        if (cachedCenter == null || System.currentTimeMillis() - cachedCenter.lruTime > 604800000L) {
            try {
                val allCenters =
                    client.getAllHistoryCenters().body()
                if (allCenters != null) {
                    for (center in allCenters) {
                        center.coordinates?.let {
                            // We have an updated center. Upsert it
                            val distance: Int = MapUtil.distance(
                                MapUtil.useMetric(),
                                userLocation,
                                it.buildLatLng()
                            ).toInt()
                            upsertCenter(
                                HistoryCenterAdapter.toEntityFromDtoAndDistance(
                                    center,
                                    distance
                                )
                            )

                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(LOG_TAG, "All Centers fetch failed with exception: $e")
            }
        } else {
            // The cache needs to be updated
            if (cachedCenter.distance == null || cachedCenter.distance != distance) {
                // Every local center gets its distance recomputed and is written back one update
                // at a time.
                val localCenters = db.familyHistoryCenterDao().getAllCenters()

                for (center in localCenters) {
                    center.distance = MapUtil.distance(
                        MapUtil.useMetric(),
                        userLocation,
                        HistoryCenterAdapter.toCoordinates(center.coordinates)?.buildLatLng()
                    ).toInt()
                    updateCenter(center)
                }
            }
        }

        // Returns an empty list when nothing was ever cached and the fetch failed.
        return db.familyHistoryCenterDao().getAllCenters().map {
            HistoryCenterAdapter.toDomainFromEntity(it)
        }
    }

    private suspend fun upsertCenter(center: FamilyHistoryCenterEntity) {
        db.familyHistoryCenterDao().upsert(center)
    }

    private suspend fun updateCenter(center: FamilyHistoryCenterEntity) {
        db.familyHistoryCenterDao().update(center)
    }

    /**
     * Expects longitude then latitude, so [-111.89, 40.76] becomes LatLng(40.76, -111.89); a list
     * of any other size yields null.
     */
    private fun ArrayList<Double>.buildLatLng(): LatLng? {
        if (size == 2) {
            return LatLng(last(), first())
        }

        return null
    }

    companion object {
        /**
         * Embeds the Class object's string form, which starts with "class " followed by the
         * qualified name.
         */
        val LOG_TAG: String = "FS Android - ${HistoryCenterRepository::class.java}"
    }
}
