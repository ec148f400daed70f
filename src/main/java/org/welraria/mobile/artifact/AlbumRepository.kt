/*
 * Keeps the signed-in user's albums, and the artifacts listed in each album, in the local Room
 * database in step with the memories service. Reads come from database flows wrapped in
 * DatabaseFlowResponse or MutableDatabaseFlowResponse, whose refresh lambdas call the server only
 * when the stored rows are missing or expired. Changes go to the server first, are stored only
 * after a successful response, and are then announced on the default EventBus. Membership is kept
 * as a list-info row per album, joined to artifact rows by cross-refs, and the album row's count
 * and thumbnails are recomputed after every add or remove.
 */
@file:JvmName("AlbumRepositoryKt")

package org.welraria.mobile.artifact

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.welraria.data.persistence.artifact.AlbumArtifactListInfoCrossRef
import org.welraria.data.persistence.artifact.AlbumArtifactListInfoEntity
import org.welraria.data.persistence.artifact.AlbumEntity
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.DatabaseFlowResponse
import org.welraria.mobile.MutableDatabaseFlowResponse
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.events.AlbumChangedEvent
import org.welraria.mobile.events.AlbumListChangedEvent
import org.welraria.mobile.events.MemoryListChangedEvent
import org.welraria.mobile.extensions.tagBusy
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.memories.client.MemoriesClient
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.utility.Analytics
import org.welraria.shared.utility.AppExecutors

/**
 * Tag for every Log.e call below, taken from the repository class's simple name.
 */
private val LOG_TAG = AlbumRepository::class.simpleName

/**
 * The signed-in user's albums and the artifacts in each, kept in [AppDatabase] and fetched from the
 * memories service when expired. Changes are made on the server first and then stored.
 *
 * There is one instance for the application, obtained through [getInstance].
 */
class AlbumRepository(val context: Context) {

    /**
     * One database handle for the repository's life; every DAO call below goes through it, and
     * insertAlbumArtifactList runs its steps in a transaction on it.
     */
    val db: AppDatabase = AppDatabase.getInstance(context, AppExecutors())

    /**
     * Resolved on each access through the ArtifactRepository singleton; used here to upsert
     * artifact rows and to look up an artifact's local id.
     */
    val artifactRepository: ArtifactRepository
        get() = ArtifactRepository.getInstance(context)

    /** Retrofit client of the memories service; built on each access, like the other clients. */
    internal val memoriesClient: MemoriesClient
        get() = RetrofitClientGenerator.getInstance(context).createGsonClient(MemoriesClient::class.java)

    /**
     * The user's albums from the database; a refresh fetches them from the server when they have
     * expired or none are stored, and reports a failed fetch as true in the error flow.
     */
    val albumsFlowResponse: DatabaseFlowResponse<List<AlbumEntity>, Boolean> = DatabaseFlowResponse(
        db.albumDao().getMyAlbumsFlow(),
        ExpireMyAlbumsReference(this),
        { busy, errors ->
            busy.tagBusy {
                // Only a failed fetch emits; a store that already holds fresh albums counts as
                // success.
                if (!refreshMyAlbums()) errors.emit(true)
            }
        }
    )

    //region Albums

    /**
     * Fetches the user's albums when the stored ones have expired or there are none.
     *
     * @return false when the fetch failed
     */
    private suspend fun refreshMyAlbums(): Boolean = withContext(Dispatchers.IO) {
        val stored = db.albumDao().getMyAlbums()
        // No request is made only when at least one album is stored and none has expired. For
        // example, three stored albums with one expired leads to a full fetch, and an empty store
        // always leads to a fetch.
        if (stored.isNotEmpty() && stored.none { it.isExpired() }) return@withContext true
        // The holder starts with an empty list. Any exception from fetchPatronAlbums is logged and
        // becomes false.
        runCatching { fetchPatronAlbums(Ref.ObjectRef<List<AlbumEntity>>().apply { element = emptyList() }) }
            .onFailure { Log.e(LOG_TAG, "Failed to fetch the albums", it) }
            .isSuccess
    }

    /**
     * The converted albums are also left in albums for the caller.
     */
    @JvmName("fetchPatronAlbums")
    internal suspend fun fetchPatronAlbums(
        albums: Ref.ObjectRef<List<AlbumEntity>>
    ): List<AlbumEntity> {
        // An unsuccessful response or a missing body or album list throws; entries that fail
        // conversion are skipped.
        memoriesClient.getPatronAlbums(FSUser.getInstance(context).authenticatedUserCisId)
            .takeIf { response -> response.isSuccessful }
            ?.body()
            ?.albumList
            ?.mapNotNull(AlbumAdapter::toEntity)
            ?.let { albums.element = it }
            ?: throw ArtifactRepository.FailedRequestException("Request to getPatronAlbums from server was unsuccessful")

        // The list set in the holder just above is what gets inserted. The caller can read the
        // converted albums from the holder, while insertAll's result is what is returned.
        return db.albumDao().insertAll(albums.element.toTypedArray())
    }

    /** Expires the stored albums, so the next refresh fetches them. */
    suspend fun expireMyAlbums() {
        // refreshMyAlbums then sees expired rows and fetches on its next run.
        db.albumDao().expireAllAlbums()
    }

    /**
     * Creates the album on the server, stores it and adds the artifacts to it.
     *
     * @return the stored album, or null when the server did not create it
     */
    suspend fun createAlbum(album: AlbumEntity, vararg artifacts: ArtifactEntity): AlbumEntity? =
        withContext(Dispatchers.IO) {
            // A thrown call, an unsuccessful response or a missing body all end createAlbum with
            // null before anything is stored.
            val created = runCatching {
                memoriesClient.createAlbum(AlbumAdapter.toDomainFromEntity(album))
                    .takeIf { it.isSuccessful }?.body()
            }.onFailure {
                Log.e(LOG_TAG, "Failed to create album=$album", it)
            }.getOrNull() ?: return@withContext null
            val entity = AlbumAdapter.toEntity(created)
            // The row id from the insert becomes _id, so the entity stands for the stored row.
            entity._id = db.albumDao().insert(entity)
            if (artifacts.isNotEmpty()) {
                // Runs only after the album row exists and uses the server's albumId. Its Boolean
                // result is ignored, so the album is returned even when some artifacts were not
                // added.
                addArtifactsToAlbum(entity.albumId, *artifacts)
            }
            Analytics.tag(context, "memories: create album")
            // Posted after the artifacts are added, so listeners see the album with its contents.
            EventBus.getDefault().post(AlbumListChangedEvent())
            // Read again because addArtifactsToAlbumBlock may have changed the stored count and
            // thumbnails. The in-memory entity is returned when the lookup finds nothing.
            db.albumDao().getAlbumByServerId(entity.albumId) ?: entity
        }

    /**
     * Sends the changed name of the album to the server and stores what it returns.
     *
     * @return the stored album, or null when the server did not accept the change
     */
    suspend fun editAlbum(album: AlbumEntity): AlbumEntity? = withContext(Dispatchers.IO) {
        val edited = runCatching {
            memoriesClient.editAlbum(AlbumAdapter.toDomainFromEntity(album), album.albumId)
                .takeIf { it.isSuccessful }?.body()
        }.onFailure {
            Log.e(LOG_TAG, "Failed to edit album=$album", it)
        }.getOrNull() ?: return@withContext null
        // The stored row supplies _id for the update and a fallback artifact count.
        val stored = db.albumDao().getAlbumByServerId(album.albumId)
        // Example: the server returns a count of 0 and the stored count is 5, so 5 is kept; a
        // returned count of 7 is used as is.
        val entity = AlbumAdapter.toEntity(edited).apply {
            // Counts and thumbnails the server leaves out keep their stored values.
            artifactCount = if (edited.artifactCount > 0) edited.artifactCount else stored?.artifactCount ?: album.artifactCount
        }
        // When the album is already stored, its row is updated under the same _id. Otherwise the
        // edited album is inserted as a new row.
        if (stored != null) {
            entity._id = stored._id
            db.albumDao().update(entity)
        } else {
            entity._id = db.albumDao().insert(entity)
        }
        // The event carries the album in its domain form, built from the entity just stored.
        EventBus.getDefault().post(AlbumChangedEvent(AlbumAdapter.toDomainFromEntity(entity), AlbumChangedEvent.ALBUM_CHANGED_TITLE_UPDATED))
        entity
    }

    /**
     * Deletes the album, with the artifacts still in it, on the server and then here.
     */
    suspend fun deleteAlbum(albumId: Long): Boolean = withContext(Dispatchers.IO) {
        // An exception and an unsuccessful response both count as not deleted, which leaves the
        // local row and sends no events.
        val deleted = runCatching { memoriesClient.deleteAlbum(albumId, true).isSuccessful }
            .onFailure { Log.e(LOG_TAG, "Failed to delete album=$albumId", it) }
            .getOrDefault(false)
        if (deleted) {
            // The local row goes only after the server has confirmed the delete.
            db.albumDao().deleteAlbumByServerId(albumId)
            // Two events are posted: one for this album, then one for the album list.
            EventBus.getDefault().post(AlbumChangedEvent(albumId, AlbumChangedEvent.ALBUM_CHANGED_DELETED))
            EventBus.getDefault().post(AlbumListChangedEvent())
        }
        deleted
    }

    //endregion

    //region Album artifacts

    /**
     * The artifacts of the album whose id [albumIdFlow] holds at each time, from the database;
     * a refresh fetches them when expired and reports a failed fetch as true in the error flow.
     *
     * @param includeQueued include artifacts that wait to be synced
     */
    fun getAlbumArtifactsFlowResponse(
        albumIdFlow: Flow<Long>,
        includeQueued: Boolean
    ): MutableDatabaseFlowResponse<Long, List<ArtifactEntity>, Boolean> =
        MutableDatabaseFlowResponse(
            albumIdFlow,
            { albumId -> albumArtifactListFlow(albumId, includeQueued) },
            { albumId -> db.albumDao().expireListByServerAlbumId(albumId) },
            { albumId, busy, errors ->
                busy.tagBusy {
                    // Null from getAlbumArtifacts means a missing id or a failed read. An empty
                    // list is not reported as an error.
                    if (getAlbumArtifacts(albumId, includeQueued) == null) errors.emit(true)
                }
            }
        )

    /** As the other [getAlbumArtifactsFlowResponse], for one album. */
    fun getAlbumArtifactsFlowResponse(
        albumId: Long,
        includeQueued: Boolean
    ): DatabaseFlowResponse<List<ArtifactEntity>, Boolean> =
        DatabaseFlowResponse(
            albumArtifactListFlow(albumId, includeQueued),
            { db.albumDao().expireListByServerAlbumId(albumId) },
            { busy, errors ->
                busy.tagBusy {
                    // Same error rule as the flow-driven overload above.
                    if (getAlbumArtifacts(albumId, includeQueued) == null) errors.emit(true)
                }
            }
        )

    /**
     * Both overloads build their data flow here, handing the DAO flow of the album's list, the
     * includeQueued flag and this repository to AlbumArtifactListFlow.
     */
    private fun albumArtifactListFlow(albumId: Long, includeQueued: Boolean): Flow<List<ArtifactEntity>> =
        AlbumArtifactListFlow(db.albumDao().getAlbumArtifactListFlow(albumId), includeQueued, this)

    /**
     * The artifacts of the album, fetched from the server first when the stored list has expired.
     *
     * @return null when the album id is missing or the artifacts could not be read
     */
    suspend fun getAlbumArtifacts(albumId: Long?, includeQueued: Boolean): List<ArtifactEntity>? =
        withContext(Dispatchers.IO) {
            // Null and ids of 0 or less return null before the database is touched; for example,
            // albumId 0 gives null.
            val serverAlbumId = albumId?.takeIf { it > 0 } ?: return@withContext null
            runCatching {
                val info = db.albumDao().getAlbumArtifactListInfo(serverAlbumId)
                // The server is asked only when no list info is stored or the stored list has
                // expired.
                if (info == null || info.isExpired()) {
                    val response = memoriesClient.getAlbumArtifacts(serverAlbumId)
                    // Null when the response is unsuccessful or the body, the list response or the
                    // artifact list is missing.
                    val dtos = response.takeIf { it.isSuccessful }?.body()
                        ?.artifactListResponse?.artifactList
                    // With stale but stored info, a failed fetch falls back to the stored list.
                    // Only when nothing is stored does it throw, which is logged and turned into
                    // null.
                    if (dtos != null) {
                        // Passing true replaces the album's list with the fetched artifacts and
                        // stamps it as fresh.
                        insertAlbumArtifactList(serverAlbumId, dtos.map { it.asArtifactEntity() }, true)
                    } else if (info == null) {
                        throw ArtifactRepository.FailedRequestException("Request to getAlbumArtifacts from server was unsuccessful")
                    }
                }
                // When no list info exists even now, the result is an empty list rather than null.
                db.albumDao().getAlbumArtifactListInfo(serverAlbumId) ?: return@runCatching emptyList()
                val list = db.albumDao().getAlbumArtifactList(serverAlbumId)
                // Called for its effect on list before artifactEntities is read: deleted artifacts
                // are dropped when queued ones are wanted, and queued ones are dropped otherwise.
                if (includeQueued) list.removeDeleted() else list.removeQueued()
                list.artifactEntities
            }.onFailure {
                Log.e(LOG_TAG, "Failed to get the artifacts of album=$serverAlbumId", it)
            }.getOrNull()
        }

    /**
     * Stores the artifacts and puts them into the album's list, creating the list when needed.
     *
     * @param clearExisting the artifacts are the whole album, as fetched from the server: the
     * artifacts listed before are dropped and the list counts as fresh. Otherwise they are added.
     */
    internal suspend fun insertAlbumArtifactList(
        serverAlbumId: Long,
        artifacts: List<ArtifactEntity>,
        clearExisting: Boolean
    ): List<AlbumArtifactListInfoCrossRef> = db.withTransaction {
        val albumDao = db.albumDao()
        val now = System.currentTimeMillis()
        val storedInfo = albumDao.getAlbumArtifactListInfo(serverAlbumId)
        // A new info row gets now as its second argument for a full fetch and 0 for a partial add.
        // Creating it inside the transaction keeps the info row and its cross-refs together.
        val info = storedInfo ?: AlbumArtifactListInfoEntity(serverAlbumId, if (clearExisting) now else 0L).apply {
            // The inserted row id is needed as the cross-refs' album key at the end.
            _id = albumDao.insert(this)
        }
        // The persisted rows, not the inputs, carry the _id and localId used for pruning and
        // cross-refs.
        val persisted = artifactRepository.upsertArtifacts(artifacts.toTypedArray(), true)
        // Pruning runs only for an info row that already existed, since a new one has no old
        // entries. Example: the stored list holds A, B and C, and the fetch returns B, C and D, so
        // A is removed and D is linked.
        if (clearExisting && storedInfo != null) {
            val keptIds = persisted.map { it._id }.toSet()
            albumDao.getAlbumArtifactList(serverAlbumId).artifactEntities
                .filter { it._id !in keptIds }
                .forEach { albumDao.removeArtifactFromAlbum(info._id, it._id) }
            // An existing list is restamped here; a new one got its time when it was created.
            info.lruTime = now
            albumDao.update(info)
        }
        // Persisted artifacts without a localId get no cross-ref. The returned cross-refs are
        // those built for the remaining artifacts.
        insertArtifactInfoCrossRefs(persisted.mapNotNull { it.localId }, info._id)
    }

    /**
     * Inserts and returns one cross-ref per local artifact id; an empty list inserts nothing.
     */
    @JvmName("insertArtifactInfoCrossRefs")
    internal suspend fun insertArtifactInfoCrossRefs(
        artifactIds: List<ArtifactId.Local>,
        localAlbumId: Long
    ): List<AlbumArtifactListInfoCrossRef> =
        artifactIds.map { artifactId ->
            AlbumArtifactListInfoCrossRef(artifactId.value, localAlbumId)
        }.also {
            // The whole built list goes to the DAO in one call. The built list, not the DAO's
            // result, is returned.
            db.albumDao().insertAlbumArtifactInfoCrossRefs(it)
        }

    /**
     * Adds the artifacts to the album on the server and here. An artifact that is not uploaded yet
     * is added once its upload is done.
     *
     * @return true when every artifact was added
     */
    suspend fun addArtifactsToAlbum(albumId: Long, vararg artifacts: ArtifactEntity): Boolean =
        withContext(Dispatchers.IO) {
            // map handles every artifact before all() is checked, so one failure does not skip the
            // later artifacts.
            artifacts.map { artifact ->
                val serverId = artifact.serverId
                if (serverId == null) {
                    // An artifact without a server id is only marked with the album id and
                    // upserted. It counts as added without any network call.
                    artifact.serverAlbumId = albumId
                    artifactRepository.upsertArtifacts(true, artifact)
                    true
                } else {
                    // An exception counts as not added, so nothing is stored for that artifact.
                    val added = runCatching { memoriesClient.addArtifactToAlbum(albumId, serverId.value).isSuccessful }
                        .onFailure { Log.e(LOG_TAG, "Failed to add artifact=$serverId to album=$albumId", it) }
                        .getOrDefault(false)
                    if (added) {
                        // Runs only after the server has accepted the add. The first upserted row
                        // is linked, and the returned Job is ignored.
                        addArtifactsToAlbumBlock(albumId, artifactRepository.upsertArtifacts(true, artifact).first())
                    }
                    added
                }
            }.all { it }
        }

    /**
     * Links one artifact to the album's stored list, refreshes the album row's thumbnails and
     * count, posts an item-added event and returns the Job from Analytics.tag. Count example: a
     * fresh list holding 4 entries after the insert gives 4; when the list is missing or expired,
     * an old count of 4 gives 5.
     */
    @JvmName("addArtifactsToAlbumBlock")
    internal suspend fun addArtifactsToAlbumBlock(
        serverAlbumId: Long,
        artifactEntity: ArtifactEntity
    ): Job {
        // insert the artifact into the album's artifact list in the DB.
        insertAlbumArtifactList(serverAlbumId, listOf(artifactEntity), false)

        // update thumbUrl, thumbSquareUrl and artifact count of the album with the artifact that was just added to it
        db.albumDao().getAlbumByServerId(serverAlbumId)?.let {
            // Keep the album's existing thumbnails; the new artifact's are used only when the album's
            // are blank.
            val thumbUrl = it.thumbUrl.takeIfNotBlank() ?: artifactEntity.thumbUrl
            val thumbSquareUrl =
                it.thumbSquareUrl.takeIfNotBlank() ?: artifactEntity.thumbSquareUrl
            // Count the stored list after the insert when it is the whole album as fetched (not
            // expired); a list made here holds only the added artifacts, so use the old count plus one.
            val count = db.albumDao().getAlbumArtifactListInfo(serverAlbumId)?.takeUnless { info -> info.isExpired() }
                ?.let { db.albumDao().getAlbumArtifactList(serverAlbumId)?.artifactEntities?.size?.toLong() }
                ?: it.artifactCount.inc()
            // copy() does not carry _id, so it is set again to update the same row.
            db.albumDao().update(
                it.copy(
                    thumbUrl = thumbUrl,
                    thumbSquareUrl = thumbSquareUrl,
                    artifactCount = count
                ).apply { _id = it._id }
            )
        }
        // Posted even when no album row is stored.
        EventBus.getDefault().post(AlbumChangedEvent(serverAlbumId, AlbumChangedEvent.ALBUM_CHANGED_ITEM_ADDED))
        return Analytics.tag(context, "memories: add to album")
    }

    /**
     * Removes the artifacts from the album on the server and here.
     *
     * @return true when every artifact was removed
     */
    suspend fun removeMemoriesFromAlbum(albumId: Long, vararg artifacts: ArtifactEntity): Boolean =
        withContext(Dispatchers.IO) {
            // An artifact without a server id yields false and causes no request.
            val results = artifacts.map { artifact ->
                val serverId = artifact.serverId ?: return@map false
                // An exception counts as not removed, so the local rows stay as they are.
                val removed = runCatching { memoriesClient.removeArtifactFromAlbum(albumId, serverId.value).isSuccessful }
                    .onFailure { Log.e(LOG_TAG, "Failed to remove artifact=$serverId from album=$albumId", it) }
                    .getOrDefault(false)
                if (removed) {
                    // The album list references the artifact's local row.
                    val localId = artifact.localId ?: artifactRepository.selectArtifact(serverId, false)?.localId
                    // The artifact is unlinked from the list info by its local id, when both the
                    // id and the info are found.
                    val info = db.albumDao().getAlbumArtifactListInfo(albumId)
                    if (localId != null && info != null) {
                        db.albumDao().removeArtifactFromAlbum(info._id, localId.value)
                    }
                    // Then the album row's thumbnails and count are recomputed.
                    removeMemoriesFromAlbumInternal(albumId, serverId)
                }
                removed
            }
            // One list-changed event is posted when at least one removal succeeded, even if others
            // failed.
            if (results.any { it }) {
                EventBus.getDefault().post(MemoryListChangedEvent(false, true, false, false))
            }
            // True only when every artifact was removed; an empty vararg gives true.
            results.all { it }
        }

    /**
     * Removes an artifact from an album and refreshes the album's thumbnails and artifact count.
     * Returns true when the album has no artifact list info, null when the album is missing,
     * otherwise the result of the album update.
     */
    internal suspend fun removeMemoriesFromAlbumInternal(
        serverAlbumId: Long,
        serverArtifactId: ArtifactId.Server
    ): Any? {
        // With no list info stored, nothing is unlinked and the album row is left unchanged.
        val aali = db.albumDao().getAlbumArtifactListInfo(serverAlbumId) ?: return true
        // Unlinks using the server artifact id's value.
        db.albumDao().removeArtifactFromAlbum(aali._id, serverArtifactId.value)

        // With no album row stored, the unlink stays in place and null is returned.
        val ali = db.albumDao().getAlbumByServerId(serverAlbumId) ?: return null
        // The decremented count decides only whether the thumbnails are kept.
        val remainingArtifactCount = ali.artifactCount - 1

        val oldThumbUrl = ali.thumbUrl
        // A decremented count of zero, e.g. 1 becomes 0, clears both thumbnail URLs.
        val thumbUrl = if (remainingArtifactCount > 0) oldThumbUrl else null
        val oldThumbSquareUrl = ali.thumbSquareUrl
        val thumbSquareUrl = if (remainingArtifactCount > 0) oldThumbSquareUrl else null

        // The count comes from the album's artifact list as stored after the removal, not from the
        // decremented value.
        val artifactCount = db.albumDao().getAlbumArtifactList(serverAlbumId)?.artifactEntities?.size?.toLong()
            ?: (ali.artifactCount + 1L)

        // Returns the DAO update's result, typed as Any? to share a return type with the true and
        // null cases above.
        return db.albumDao().update(
            ali.copy(
                thumbUrl = thumbUrl,
                thumbSquareUrl = thumbSquareUrl,
                artifactCount = artifactCount
            ).apply {
                // _id is set on the copy so the update targets the existing album row.
                _id = ali._id
            }
        )
    }

    //endregion

    companion object : SingletonHolder<AlbumRepository, Context>(AlbumRepositoryFactory) {
        /**
         * Get the instance of this repository. There is only one instance for the entire application.
         */
        @JvmStatic
        override fun getInstance(arg: Context): AlbumRepository = super.getInstance(arg.applicationContext)
    }
}
