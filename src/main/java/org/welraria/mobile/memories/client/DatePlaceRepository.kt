/*
 * Keeps a local database cache of each artifact's date and place in step with the server.
 * getDatePlaceByArtifactId serves the cached row unless it is missing or more than a week old;
 * otherwise it fetches, replaces the row and converts it through DatePlaceAdapter. The write
 * methods (create, save date or place, delete date or place) call MemoriesClient first, then copy
 * the server's answer or the cleared fields into the cached row. A delete also zeroes lruTime so
 * the next read refetches. Any exception in a write method is caught and printed, and that method
 * returns null.
 */
package org.welraria.mobile.memories.client

import android.content.Context
import android.util.Log
import org.welraria.data.persistence.dateplace.DatePlaceEntity
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.shared.R
import org.welraria.shared.utility.AppExecutors
import retrofit2.Response

/**
 * These equal the "CAPTURE" and "ARTIFACT" literals that createNullCachedDatePlace passes as its
 * fourth and third arguments.
 */
const val DATE_PLACE_TYPE_CAPTURE = "CAPTURE"
const val DATE_PLACE_TABLE_ARTIFACT = "ARTIFACT"

/**
 * 7 days × 24 h × 3,600 s × 1,000 ms = 604,800,000; a cached row older than this is refetched.
 */
private const val ONE_WEEK_MILLISECONDS = 604_800_000L

class DatePlaceRepository(val context: Context, private val executors: AppExecutors) {

    /**
     * Every cache read and write in this class goes through this handle's datePlaceDao().
     */
    var db: AppDatabase = AppDatabase.getInstance(context, executors)

    fun deleteDatePlaces() = db.datePlaceDao().deleteAll()

    fun expireDatePlace(artifactId: Long) = db.datePlaceDao().expireByArtifactId(artifactId)

    fun expireDatePlaces() = db.datePlaceDao().expireAll()

    private suspend fun insertDatePlace(datePlaceEntity: DatePlaceEntity) =
        db.datePlaceDao().upsert(datePlaceEntity)

    private fun deleteByArtifactId(artifactId: Long) = db.datePlaceDao().delete(artifactId)

    suspend fun getDatePlaceByArtifactId(artifactId: Long): DatePlace? {
        var datePlaceEntity = db.datePlaceDao().getByArtifactId(artifactId)
        // A missing row counts as lruTime 0, so its age equals the current epoch time in
        // milliseconds, far above a week. The same holds after deleteDate or deletePlace set
        // lruTime to 0, which forces a fetch on the next read.
        val timeSinceCached = (System.currentTimeMillis() - (datePlaceEntity?.lruTime ?: 0))
        // Fetch when there is no row or it is over a week old. If the call throws or the server
        // answers with an error (5xx), the stale row (or null) is kept and returned as is.
        if (datePlaceEntity == null || timeSinceCached > ONE_WEEK_MILLISECONDS) {
            datePlaceEntity?.let { Log.d("DatePlaceRepo", "ageInSeconds: ${System.currentTimeMillis() - it.lruTime}") }
            val memClient = RetrofitClientGenerator.getInstance(context).createGsonClient(
                MemoriesClient::class.java
            )
            try {
                val response = memClient.getArtifactDatePlace(artifactId)
                if (response.code() < 500) {
                    datePlaceEntity = processGetDatesPlacesResponse(response, artifactId)
                }
            } catch (ex : Exception) {
                ex.printStackTrace()
            }
        }
        // A null or blank non-standardized text falls back to the normalized one. For example, a
        // place "" with normalized "Springfield" comes back as "Springfield". The change is made
        // on the returned object only, and no DAO call follows, so the stored row keeps its blank
        // value.
        datePlaceEntity?.let {
            if (it.dateNonStandardizedText.isNullOrBlank()) {
                it.dateNonStandardizedText = it.dateNormalizedText
            }
            if (it.placeNonStandardizedText.isNullOrBlank()) {
                it.placeNonStandardizedText = it.placeNormalizedText
            }
        }
        // Null only when nothing was cached and the fetch either threw or answered 500 or above.
        return datePlaceEntity?.let { DatePlaceAdapter.toDomainFromEntity(it) }
    }

    /**
     * Shared by the fetch and create paths: whatever response it gets becomes the artifact's new
     * cached row, and the entity returned is the one just stored.
     */
    private suspend fun processGetDatesPlacesResponse(
        response: Response<DatePlaceModel>,
        artifactId: Long
    ): DatePlaceEntity {

        // The old row is always removed first, so an unsuccessful response that reaches here (such
        // as 404, no date or place) replaces it with an empty entry rather than keeping old data.
        deleteByArtifactId(artifactId)

        // A success with a null body is treated like an error and cached as the empty entry.
        val cachedDatePlace = if (response.isSuccessful && response.body() != null) {
            val datePlace = DatePlaceAdapter.toEntityFromDto(response.body() as DatePlaceModel, artifactId)
            datePlace
        } else {
            createNullCachedDatePlace(artifactId)
        }
        insertDatePlace(cachedDatePlace)
        return cachedDatePlace
    }

    // Empty entry cached for an artifact whose date/place could not be fetched
    private fun createNullCachedDatePlace(cacheNullId: Long): DatePlaceEntity {
        // The artifact id fills both of the first two arguments, every date and place field is
        // null, and the last argument is the current time.
        return DatePlaceEntity(
            cacheNullId,
            cacheNullId,
            "ARTIFACT",
            "CAPTURE",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            System.currentTimeMillis(),
        )
    }

    /**
     * Reads the cached row before looking at the response. The row is changed only when the call
     * succeeded with a body and a row exists; otherwise it comes back unchanged, so a failed save
     * still returns the old cached date. The result is null only when nothing is cached for the
     * artifact.
     */
    private suspend fun processPutDateResponse(response: Response<StandardsDateModel>, artifactId: Long): DatePlaceEntity? {
        val dateEntity = db.datePlaceDao().getByArtifactId(artifactId)
        if (response.isSuccessful && response.body() != null) {
            val responseBody = response.body()
            if (responseBody != null && dateEntity != null) {
                dateEntity.dateNonStandardizedText = responseBody.dateNonStandardizedText
                dateEntity.dateNormalizedText = responseBody.dateNormalizedText
                db.datePlaceDao().update(dateEntity)
            }
        }
        return dateEntity
    }


    /**
     * Same rule as processPutDateResponse; the server's placeRepId is stored in the entity's
     * placeId.
     */
    private suspend fun processPutPlaceResponse(response: Response<StandardsPlaceModel>, artifactId: Long): DatePlaceEntity? {
        val placeEntity = db.datePlaceDao().getByArtifactId(artifactId)
        if (response.isSuccessful && response.body() != null) {
            val responseBody = response.body()
            if (responseBody != null && placeEntity != null) {
                placeEntity.placeNonStandardizedText = responseBody.placeNonStandardizedText
                placeEntity.placeNormalizedText = responseBody.placeNormalizedText
                placeEntity.placeId = responseBody.placeRepId
                placeEntity.placeLatitude = responseBody.placeLatitude
                placeEntity.placeLongitude = responseBody.placeLongitude
                db.datePlaceDao().update(placeEntity)
            }
        }
        return placeEntity
    }

    /**
     * On success, the create path goes through processGetDatesPlacesResponse, so the server's
     * answer replaces the artifact's cached row.
     */
    suspend fun createDatePlace(datePlace: DatePlace): DatePlace? {
        val memClient = RetrofitClientGenerator.getInstance(context).createGsonClient(
            MemoriesClient::class.java
        )
        try {

            // The resource's none-selected label is sent as null. The change is written into the
            // caller's own datePlace object.
            if (datePlace.dateNormalizedText == context.getString(R.string.standard_none_selected)) {
                datePlace.dateNormalizedText = null
            }
            if (datePlace.placeNormalizedText == context.getString(R.string.standard_none_selected)) {
                datePlace.placeNormalizedText = null
            }

            val response : Response<DatePlaceModel> =
                memClient.createArtifactDatePlace(datePlace.artifactId, DatePlaceAdapter.toDto(datePlace))
            // A failed create returns null and leaves the cached row untouched.
            if (!response.isSuccessful || response.body() == null) {
                return null
            }
            val entity: DatePlaceEntity =
                processGetDatesPlacesResponse(response, datePlace.artifactId)

            return DatePlaceAdapter.toDomainFromEntity(entity)

        } catch (ex : Exception) {
            ex.printStackTrace()
        }
        return null
    }

    suspend fun saveDate(datePlace: DatePlace): DatePlace? {
        val memClient  = RetrofitClientGenerator.getInstance(context).createGsonClient(
            MemoriesClient::class.java
        )
        try {
            if (datePlace.dateNormalizedText == context.getString(R.string.standard_none_selected)) {
                datePlace.dateNormalizedText = null
            }
            // StandardsDateModel is built from datePlace, so the label check above must run before
            // this line for the null to reach the request.
            val response : Response<StandardsDateModel>
                = memClient.updateArtifactDate(datePlace.artifactId, StandardsDateModel(datePlace))
            val entity : DatePlaceEntity? = processPutDateResponse(response, datePlace.artifactId)
            entity?.let {
                return DatePlaceAdapter.toDomainFromEntity(it)
            }
        } catch (ex : Exception) {
            ex.printStackTrace()
        }
        return null
    }


    /**
     * Same flow as saveDate, but for the place fields only; the cached date fields are left as
     * they are.
     */
    suspend fun savePlace(datePlace: DatePlace): DatePlace? {
        val memClient  = RetrofitClientGenerator.getInstance(context).createGsonClient(
            MemoriesClient::class.java
        )
        try {
            if (datePlace.placeNormalizedText == context.getString(R.string.standard_none_selected)) {
                datePlace.placeNormalizedText = null
            }
            val response : Response<StandardsPlaceModel>
                = memClient.updateArtifactPlace(datePlace.artifactId, StandardsPlaceModel(datePlace))
            val entity : DatePlaceEntity? = processPutPlaceResponse(response, datePlace.artifactId)
            entity?.let {
                return DatePlaceAdapter.toDomainFromEntity(it)
            }
        } catch (ex : Exception) {
            ex.printStackTrace()
        }
        return null
    }

    suspend fun deleteDate(artifactId: Long): DatePlace? {
        val memClient = RetrofitClientGenerator.getInstance(context).createGsonClient(MemoriesClient::class.java)
        try {
            // The response is not inspected. Unless the call throws, the local date is cleared
            // whatever status the server returns.
            memClient.deleteArtifactDate(artifactId)
            val entity = db.datePlaceDao().getByArtifactId(artifactId)
            entity?.let {
                entity.dateNonStandardizedText = null
                entity.dateNormalizedText = null
                // Zeroing the stamp makes the row count as older than a week, so the next
                // getDatePlaceByArtifactId refetches it.
                entity.lruTime = 0
                db.datePlaceDao().update(entity)
                return DatePlaceAdapter.toDomainFromEntity(entity)
            }
        } catch (ex : Exception){
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Same as deleteDate, but for the place text, placeId and coordinates; returns null when no
     * row is cached.
     */
    suspend fun deletePlace(artifactId: Long): DatePlace? {
        val memClient = RetrofitClientGenerator.getInstance(context).createGsonClient(MemoriesClient::class.java)
        try {
            memClient.deleteArtifactPlace(artifactId)
            val entity = db.datePlaceDao().getByArtifactId(artifactId)
            entity?.let {
                it.placeNonStandardizedText = null
                it.placeNormalizedText = null
                it.placeId = null
                it.placeLatitude = null
                it.placeLongitude = null
                it.lruTime = 0
                db.datePlaceDao().update(it)
                return DatePlaceAdapter.toDomainFromEntity(it)
            }
        } catch (ex : Exception) {
            ex.printStackTrace()
        }
        return null
    }

}
