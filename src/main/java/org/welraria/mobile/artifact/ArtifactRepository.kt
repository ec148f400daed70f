/*
 * Keeps the app's memories (artifacts) in the Room database and refreshes them from the memories
 * service: single artifacts, per-person lists by type, and the content that lives in files. Reads
 * go through selectArtifact. getArtifact and getArtifactsForPerson use sync status and expiry to
 * decide whether to ask the server. Every server result is written through upsertArtifacts, which
 * matches stored rows by anyValidId and merges sync fields, while storeAssociations adds two-way
 * association rows. The flow responses pair a database flow with an expire action and a refresh
 * action that runs the same read-and-fetch path. Story, pdf and audio content is downloaded into
 * files named by a name-based UUID of the content url, and the name is recorded in filePath so
 * later reads skip the download.
 */
package org.welraria.mobile.artifact

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.room.withTransaction
import com.bumptech.glide.signature.MediaStoreSignature
import java.io.File
import java.io.FileInputStream
import java.net.URL
import java.util.Date
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.welraria.data.persistence.artifact.ArtifactAndListInfoCrossRef
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.artifact.ArtifactList
import org.welraria.data.persistence.artifact.ArtifactListInfoEntity
import org.welraria.data.persistence.artifact.ArtifactWithAssociations
import org.welraria.data.persistence.artifact.AssociatedArtifactCrossRef
import org.welraria.mobile.DatabaseFlowResponse
import org.welraria.mobile.MutableDatabaseFlowResponse
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.data.FSAudioClient
import org.welraria.mobile.data.FSBaseMemoryClient
import org.welraria.mobile.data.FSPdfClient
import org.welraria.mobile.data.FSPhotosClient
import org.welraria.mobile.data.FSStoriesClient
import org.welraria.mobile.data.RetrofitClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PhotoItem
import org.welraria.mobile.events.MemoryListChangedEvent
import org.welraria.mobile.extensions.chunkedAsync
import org.welraria.mobile.extensions.getConnectedToNetwork
import org.welraria.mobile.extensions.tagBusy
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.manager.CloudManager
import org.welraria.mobile.manager.MemoriesManager
import org.welraria.mobile.memories.client.MemoriesClient
import org.welraria.mobile.memories.client.RotationClient
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.utility.FSLog
import org.welraria.mobile.utility.GlideRequests
import org.welraria.mobile.utility.ensureMemoryExternalFilesDirectoryExists
import org.welraria.mobile.utility.getMemoryExternalFilesDir
import org.welraria.mobile.utility.inputStreamToString
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.persistence.SyncStatus
import org.welraria.shared.utility.AppExecutors

/**
 * The memories (artifacts) of the app: the artifact table and the per-person artifact lists of
 * [AppDatabase], kept fresh from the memories service. Lists are keyed by a person id, or by
 * [MY_UPLOADS_KEY] for the signed-in user's own uploads, and by [ArtifactType].
 *
 * There is one instance for the application, obtained through [getInstance].
 */
class ArtifactRepository(val context: Context) {

    /**
     * The single database instance; every DAO call and transaction here goes through it.
     * upsertArtifacts opens withTransaction inside the transactions of
     * insertArtifactAndAssociationsLocallyOnly and upsertIntoArtifactList. Room joins such nested
     * calls into the outer transaction, so a failure rolls all of it back.
     */
    val db: AppDatabase = AppDatabase.getInstance(context, AppExecutors())

    /** Retrofit client of the memories service; built on each access, like the other clients. */
    internal val memoriesClient: MemoriesClient
        get() = RetrofitClientGenerator.getInstance(context).createGsonClient(MemoriesClient::class.java)

    /**
     * Used only by rotatePhoto; like memoriesClient, a client is requested from the generator on
     * every access rather than kept in a field.
     */
    private val rotationClient: RotationClient
        get() = RetrofitClientGenerator.getInstance(context).createGsonClient(RotationClient::class.java)

    /**
     * Private mutable side of deletedArtifactsBusyFlow, and only getDeletedArtifacts writes it. It
     * is set true on entry and false in the finally block, so every exit path clears it, including
     * an exception or an early null return.
     */
    private val _deletedArtifactsBusyFlow = MutableStateFlow(false)

    /** True while the recently deleted memories are being fetched from the server. */
    val deletedArtifactsBusyFlow: StateFlow<Boolean>
        get() = _deletedArtifactsBusyFlow

    //region Select

    /**
     * Reads one artifact, with its associated artifacts, from the database.
     *
     * @param id a local or a server id; null gives null
     * @param checkForDeletes when true, an artifact waiting to be deleted counts as missing and
     * associated artifacts waiting to be deleted are left out
     */
    suspend fun selectArtifact(id: ArtifactId?, checkForDeletes: Boolean): ArtifactEntity? {
        // The sealed kind of the id chooses the lookup column. A null id or a missing row ends the
        // method with null through the elvis return, so no association query runs.
        val entity = when (id) {
            is ArtifactId.Local -> db.artifactDao().selectByLocalId(id.value)
            is ArtifactId.Server -> db.artifactDao().selectByServerId(id.value)
            null -> null
        } ?: return null
        // Pending deletions are the statuses DELETE and TEMP_DELETE (see isDeleted).
        // upsertArtifacts passes false here, so a row pending deletion is still matched and
        // updated rather than inserted again.
        if (checkForDeletes && entity.isDeleted()) return null
        // The associated list is not part of the row: it is read again on every call and assigned
        // to the entity. Example: with checkForDeletes true, an artifact linked to one SYNCED and
        // one TEMP_DELETE artifact gets a list of one.
        entity.associatedArtifacts = selectAssociatedArtifacts(entity._id)
            .filter { !checkForDeletes || !it.isDeleted() }
        return entity
    }

    /**
     * Blocking bridge for Java callers: runBlocking holds the calling thread until the suspend
     * read on the IO dispatcher ends.
     */
    fun selectArtifactJava(id: ArtifactId?, checkForDeletes: Boolean): ArtifactEntity? =
        runBlocking(Dispatchers.IO) { selectArtifact(id, checkForDeletes) }

    /** The association rows that start at the artifact with this local id. */
    suspend fun selectAssociations(localId: ArtifactId.Local?): List<AssociatedArtifactCrossRef> =
        localId?.let { db.artifactDao().selectAssociations(it.value) } ?: emptyList()

    /**
     * Only association rows starting at localId are read; storeAssociations writes both
     * directions, so this still finds every partner. A row pointing back at localId itself is
     * dropped, and mapNotNull drops rows whose partner no longer has an artifact row.
     */
    private suspend fun selectAssociatedArtifacts(localId: Long): List<ArtifactEntity> =
        db.artifactDao().selectAssociations(localId)
            .filter { it.localArtifactId2 != localId }
            .mapNotNull { db.artifactDao().selectByLocalId(it.localArtifactId2) }

    /**
     * Both pending-delete statuses count here. flatMapToArtifacts with includeQueued drops only
     * DELETE, so getArtifactsForPerson's extra filter with this check is what removes TEMP_DELETE
     * rows.
     */
    private fun ArtifactEntity.isDeleted() =
        syncStatus == SyncStatus.DELETE || syncStatus == SyncStatus.TEMP_DELETE

    /**
     * Every artifact of the given types that still waits to be uploaded, edited or deleted.
     */
    suspend fun getQueuedArtifactsForTypes(vararg artifactTypes: ArtifactType): List<ArtifactEntity> =
        SyncStatus.values().filter { it != SyncStatus.SYNCED }
            .flatMap { db.artifactDao().selectArtifactsBySyncStatus(it) }
            .filter { artifactTypes.contains(it.type) }
            .distinctBy { it._id }

    //endregion

    //region Single artifacts

    /**
     * Returns the artifact from the database, fetching it from the server first when it is not
     * stored yet or has expired. Artifacts that only exist on this device, or that wait to be
     * synced, are never overwritten from the server.
     *
     * @param withData also load the artifact's content (story text, audio or pdf file)
     * @param busy set to true while the server is asked
     */
    suspend fun getArtifact(
        artifactId: ArtifactId?,
        withData: Boolean,
        busy: MutableStateFlow<Boolean>? = null
    ): ArtifactEntity? = withContext(Dispatchers.IO) {
        // A null id returns null before any database read.
        val id = artifactId ?: return@withContext null
        // Read with checkForDeletes false, so a row pending deletion still counts as stored here.
        val local = selectArtifact(id, false)
        // The stored row is kept when it exists and is local-only, queued, or not yet expired.
        // Otherwise the server id is taken from the row, or from the argument when that is a
        // server id, and fetched. A local id with no row gives null, and a failed fetch falls back
        // to the stale row. Example: an expired SYNCED row with server id 42 is refetched by 42;
        // if that request fails, the row is returned as it was.
        val artifact = if (local != null && (local.isLocalOnly() || local.isQueued() || !local.isExpired())) {
            local
        } else {
            (local?.serverId ?: id as? ArtifactId.Server)?.let { fetchArtifact(it, busy) } ?: local
        }
        // Content is loaded for whichever row was chosen, including a stale row kept after a
        // failed fetch.
        if (withData) {
            loadArtifactContent(artifact)
        }
        artifact
    }

    /**
     * Same as [getArtifact] for a server artifact id; [memoryClass] names the kind of memory
     * wanted, and an artifact of another kind gives null.
     */
    suspend fun getArtifactById(memoryClass: Class<*>, artifactId: Long?, withData: Boolean): ArtifactEntity? =
        getArtifact(ArtifactId.Server(artifactId), withData)?.takeIf { it.matchesMemoryClass(memoryClass) }

    /**
     * Blocking bridge for Java callers of getArtifactById.
     */
    fun getArtifactByIdJava(memoryClass: Class<*>, artifactId: Long?, withData: Boolean): ArtifactEntity? =
        runBlocking(Dispatchers.IO) { getArtifactById(memoryClass, artifactId, withData) }

    /**
     * Only the simple class name is compared, so the package of memoryClass does not matter, and
     * any name outside the four listed accepts every artifact type. Example: "StoryInfo" with a
     * PHOTO artifact gives false, so getArtifactById returns null.
     */
    private fun ArtifactEntity.matchesMemoryClass(memoryClass: Class<*>): Boolean =
        when (memoryClass.simpleName) {
            "AudioInfo" -> type == ArtifactType.AUDIO
            "PhotoInfo" -> type == ArtifactType.PHOTO
            "StoryInfo" -> type == ArtifactType.STORY
            "PdfInfo" -> type == ArtifactType.PDF
            else -> true
        }

    private suspend fun fetchArtifact(serverId: ArtifactId.Server, busy: MutableStateFlow<Boolean>?): ArtifactEntity? {
        // The busy flag is raised before the request and lowered in the finally block, so it is
        // cleared on success, on a null result and on any thrown exception.
        busy?.value = true
        try {
            // Any exception from the request is logged and turned into null, so callers of
            // getArtifact see a missing result and never the exception.
            val dto: ArtifactDto? = runCatching {
                FSPhotosClient.getInstance(context).retrieveMemoryById(serverId.value, true)
            }.onFailure {
                Log.e(LOG_TAG, "Failed to fetch artifact=$serverId", it)
            }.getOrNull()
            // A fetched artifact is stored through the merging path, so the local sync fields of a
            // matching stored row are kept. A failed store also yields null.
            return dto?.let { insertArtifactAndAssociationsLocallyOnly(it.asArtifactEntity()) }
        } finally {
            busy?.value = false
        }
    }

    /**
     * Stores the artifact and the artifacts associated with it, and the associations between them,
     * without telling the server.
     *
     * @return the stored artifact, or null if it could not be stored
     */
    suspend fun insertArtifactAndAssociationsLocallyOnly(artifact: ArtifactEntity): ArtifactEntity? =
        runCatching {
            // The artifact, its associated artifacts and the association rows are written in one
            // transaction. Any exception rolls all of them back and is logged, and the method
            // returns null.
            db.withTransaction {
                // upsertArtifacts returns a copy that carries the row id, which the association
                // rows need; the caller's entity is not given that id.
                val persisted = upsertArtifacts(arrayOf(artifact), true).first()
                storeAssociations(persisted, artifact)
                persisted
            }
        }.onFailure {
            Log.e(LOG_TAG, "Failed to store artifact=$artifact", it)
        }.getOrNull()

    /**
     * Links [persisted] with the associated artifacts of [source], stored as well. Associations are
     * only added here, so an artifact that comes without its associated artifacts keeps the stored
     * ones.
     */
    private suspend fun storeAssociations(persisted: ArtifactEntity, source: ArtifactEntity) {
        val associated = source.associatedArtifacts
        if (associated.isNotEmpty()) {
            val dao = db.artifactDao()
            // Each associated artifact is upserted first so it has a row id. Then one row is
            // written in each direction, so selectAssociatedArtifacts finds the link from either
            // artifact.
            upsertArtifacts(associated.toTypedArray(), true).forEach {
                dao.insertAssociatedArtifactCrossRef(AssociatedArtifactCrossRef(persisted._id, it._id))
                dao.insertAssociatedArtifactCrossRef(AssociatedArtifactCrossRef(it._id, persisted._id))
            }
        }
        // The list is read back from the database, so it holds the links just written together
        // with those stored before.
        persisted.associatedArtifacts = selectAssociatedArtifacts(persisted._id)
    }

    /**
     * Removes the association between the two artifacts from the database only.
     *
     * @return true when the association was there and is gone
     */
    suspend fun removeAssociatedArtifactLocally(
        localId: ArtifactId.Local?,
        associatedLocalId: ArtifactId.Local?
    ): Boolean {
        // A null for either id gives false without opening a transaction.
        localId ?: return false
        associatedLocalId ?: return false
        // An exception anywhere in the transaction rolls it back, and getOrDefault turns it into
        // false.
        return runCatching {
            db.withTransaction {
                val dao = db.artifactDao()
                // The existing rows are read before anything changes. If none points at
                // associatedLocalId, the transaction returns false and leaves the database as it
                // was.
                val associations = dao.selectAssociations(localId.value)
                if (associations.none { it.localArtifactId2 == associatedLocalId.value }) {
                    return@withTransaction false
                }
                // The rows of localId are deleted and the remaining partners are written back,
                // each in both directions, skipping self-links and the removed partner. Example:
                // with A linked to B and C, removing C deletes A's rows and writes A to B and B to
                // A again.
                dao.deleteAssociationsFromArtifact(localId.value)
                associations.map { it.localArtifactId2 }
                    .filter { it != associatedLocalId.value && it != localId.value }
                    .forEach {
                        dao.insertAssociatedArtifactCrossRef(AssociatedArtifactCrossRef(localId.value, it))
                        dao.insertAssociatedArtifactCrossRef(AssociatedArtifactCrossRef(it, localId.value))
                    }
                true
            }
        }.getOrDefault(false)
    }

    /**
     * This will insert or update artifacts in the artifact table, in a single transaction, and
     * pass the associated artifacts of each given artifact through to the returned one.
     * @param artifactEntities is the array of artifact to have inserted into database
     * @param keepSyncParams whether sync related values of an already stored artifact are merged in
     * @return list of persisted artifacts with their associated artifacts
     */
    @VisibleForTesting
    internal suspend fun upsertArtifacts(
        artifactEntities: Array<ArtifactEntity>,
        keepSyncParams: Boolean
    ): List<ArtifactEntity> {
        // All rows are written in one transaction, so an exception rolls back the whole batch.
        return db.withTransaction {
            val resultArtifacts = ArrayList<ArtifactEntity>(artifactEntities.size)
            // Inputs are handled one at a time, in order, and each adds exactly one result. The
            // returned list therefore matches artifactEntities by position, which the zip in
            // upsertIntoArtifactList depends on.
            for (artifact in artifactEntities) {
                // A stored match found through anyValidId is updated under its existing _id; otherwise
                // a new row is inserted.
                val artifactConnectedRecord = selectArtifact(artifact.anyValidId, false)
                val persistedArtifact: ArtifactEntity
                if (artifactConnectedRecord == null) {
                    val insertedId = db.artifactDao().insert(artifact)
                    // The returned copy carries the row id assigned by the insert.
                    persistedArtifact = artifact.copy(_id = insertedId)
                } else {
                    val updateArtifact: ArtifactEntity
                    if (keepSyncParams) {
                        // An incoming SYNCED status keeps the stored status, attempts keeps the lower
                        // count (stored 3, incoming 1 gives 1), null incoming fields keep stored
                        // values, and flags stay true once either side is true.
                        updateArtifact = artifact.copy(
                            _id = artifactConnectedRecord._id,
                            syncStatus = if (artifact.syncStatus == SyncStatus.SYNCED) artifactConnectedRecord.syncStatus else artifact.syncStatus,
                            attempts = minOf(artifactConnectedRecord.attempts, artifact.attempts),
                            lastAttempt = artifact.lastAttempt ?: artifactConnectedRecord.lastAttempt,
                            pidToTag = artifact.pidToTag ?: artifactConnectedRecord.pidToTag,
                            serverAlbumId = artifact.serverAlbumId ?: artifactConnectedRecord.serverAlbumId,
                            isStory = artifactConnectedRecord.isStory || artifact.isStory,
                            isSource = artifactConnectedRecord.isSource || artifact.isSource,
                            isPortrait = artifactConnectedRecord.isPortrait || artifact.isPortrait,
                            attachToArtifact = artifact.attachToArtifact ?: artifactConnectedRecord.attachToArtifact
                        )
                    } else {
                        // The incoming values replace the stored row wholesale, nulls included.
                        updateArtifact = artifact.copy(_id = artifactConnectedRecord._id)
                    }
                    // The update is keyed by the stored _id copied in above, so the incoming
                    // entity's own _id is never used for a matched row.
                    db.artifactDao().update(updateArtifact)
                    persistedArtifact = updateArtifact
                }
                // Pass through the artifacts that are associated with the persisted one.
                persistedArtifact.associatedArtifacts = artifact.associatedArtifacts
                // body is copied across by hand along with associatedArtifacts, so callers keep
                // story text already loaded on the incoming entity.
                persistedArtifact.body = artifact.body
                resultArtifacts.add(persistedArtifact)
            }
            resultArtifacts
        }
    }

    /**
     * Inserts or updates the given artifacts.
     * @param keepSyncParams whether the sync values of an already stored artifact are kept
     */
    suspend fun upsertArtifacts(keepSyncParams: Boolean, vararg artifactEntities: ArtifactEntity): List<ArtifactEntity> =
        upsertArtifacts(arrayOf(*artifactEntities), keepSyncParams)

    /**
     * A missing artifact is ignored. Otherwise the freshly read row is written back whole with
     * only syncStatus changed, so fields the caller changed on its own copy are not saved.
     */
    suspend fun setSyncStatus(id: ArtifactId?, syncStatus: SyncStatus) {
        val artifact = selectArtifact(id, false) ?: return
        artifact.syncStatus = syncStatus
        db.artifactDao().update(artifact)
    }

    /**
     * Marks the artifact as in step with the server: the sync status, the attempt counters and the
     * values only needed for the upload are cleared.
     */
    suspend fun resetSyncParameters(id: ArtifactId?) {
        // A missing artifact is ignored. The row is read fresh, so only the six fields below
        // change.
        val artifact = selectArtifact(id, false) ?: return
        artifact.syncStatus = SyncStatus.SYNCED
        artifact.attempts = 0
        artifact.lastAttempt = null
        artifact.pidToTag = null
        artifact.serverAlbumId = null
        artifact.attachToArtifact = null
        db.artifactDao().update(artifact)
    }

    /**
     * Ids may mix local and server kinds; each uses its matching expire query. Null ids are skipped.
     */
    suspend fun expireArtifact(vararg ids: ArtifactId?) {
        // Each id is expired on its own through its kind's query. Passing both ids of one
        // artifact, as rotatePhoto does, expires it by either key.
        ids.forEach { artifactId ->
            when (artifactId) {
                is ArtifactId.Local -> db.artifactDao().expireByLocalId(artifactId.value)
                is ArtifactId.Server -> db.artifactDao().expireByServerId(artifactId.value)
                null -> Unit
            }
        }
    }

    /**
     * Local ids delete by the local key, server ids by the server key. Null ids are skipped.
     */
    suspend fun deleteArtifactLocally(vararg ids: ArtifactId?) {
        ids.forEach { artifactId ->
            when (artifactId) {
                is ArtifactId.Local -> db.artifactDao().deleteByLocalId(artifactId.value)
                is ArtifactId.Server -> db.artifactDao().deleteByServerId(artifactId.value)
                null -> Unit
            }
        }
    }

    /**
     * Removes the artifact from the database and, when [deleteContent] is true, the content file
     * kept for it on this device.
     */
    suspend fun deleteArtifactLocally(artifact: ArtifactEntity, deleteContent: Boolean) {
        // The stored row is read before the delete because its filePath is gone afterwards, and it
        // may differ from the caller's copy.
        val stored = selectArtifact(artifact.anyValidId, false)
        // Both keys are passed, so the row is removed whether it is found by local or by server
        // id; a null key is skipped.
        deleteArtifactLocally(artifact.localId, artifact.serverId)
        if (deleteContent) {
            // Each distinct path is tried once, and contentFile resolves bare names. A failure to
            // delete one file is swallowed without stopping the other.
            listOfNotNull(artifact.filePath, stored?.filePath).distinct().forEach { path ->
                runCatching { contentFile(path)?.delete() }
            }
        }
    }

    /**
     * Sends the title, description and other metadata of the artifact to the server and stores the
     * artifact the server returns.
     *
     * @return the stored artifact, or null when the server did not accept the change
     */
    suspend fun updateMetadataOnMemory(artifact: ArtifactEntity): ArtifactEntity? = withContext(Dispatchers.IO) {
        // Only an artifact the server knows can be updated. Without a serverId nothing is sent and
        // null is returned.
        artifact.serverId ?: return@withContext null
        val response = runCatching {
            // The client is chosen by artifact type (see memoryClientFor), and the DTO is built
            // from the caller's entity as it is.
            memoryClientFor(artifact.type).updateMetadataOnMemory(ArtifactAdapter.toDtoFromEntity(artifact))
        }.onFailure {
            Log.e(LOG_TAG, "Failed to update metadata on artifact=$artifact", it)
        }.getOrNull()
        // A response that is missing, unsuccessful or carries no artifact gives null below,
        // leaving the stored row unchanged.
        val dto: ArtifactDto? = response?.takeIf { it.isSuccess }?.artifact
        // The server copy takes the caller's _id. upsertArtifacts then matches it by anyValidId
        // and merges it with keepSyncParams true, so local sync fields survive.
        val updated = dto?.asArtifactEntity()?.copy(_id = artifact._id) ?: return@withContext null
        upsertArtifacts(true, updated).firstOrNull()
    }

    /**
     * Gives the stored artifact a new icon and thumbnails, e.g. a story whose first photo became
     * its icon, without telling the server.
     */
    suspend fun updateMetadataLocally(
        id: ArtifactId?,
        iconApid: String?,
        thumbUrl: String?,
        thumbIconUrl: String?,
        thumbMobileUrl: String?,
        thumbSquareUrl: String?,
        thumbTabletUrl: String?
    ) {
        // A missing artifact is ignored. All six values are written as given, so a null argument
        // clears that stored value.
        val artifact = selectArtifact(id, false) ?: return
        db.artifactDao().update(
            artifact.copy(
                iconApid = iconApid,
                thumbUrl = thumbUrl,
                thumbIconUrl = thumbIconUrl,
                thumbMobileUrl = thumbMobileUrl,
                thumbSquareUrl = thumbSquareUrl,
                thumbTabletUrl = thumbTabletUrl
            )
        )
    }

    /**
     * UNKNOWN shares the photo client with PHOTO, so every type gets a client.
     */
    private fun memoryClientFor(type: ArtifactType): FSBaseMemoryClient = when (type) {
        ArtifactType.AUDIO -> FSAudioClient.getInstance(context)
        ArtifactType.STORY -> FSStoriesClient.getInstance(context)
        ArtifactType.PDF -> FSPdfClient.getInstance(context)
        ArtifactType.PHOTO, ArtifactType.UNKNOWN -> FSPhotosClient.getInstance(context)
    }

    /**
     * Changes a photo into a document, or back, on the server and stores the result.
     *
     * @return the changed artifact, or null when the server did not accept the change
     */
    suspend fun updateImageType(artifactId: ArtifactId.Server, changeToDocument: Boolean): ArtifactEntity? =
        withContext(Dispatchers.IO) {
            val category = if (changeToDocument) ArtifactContentCategory.DOCUMENT else ArtifactContentCategory.PHOTO
            val response = runCatching {
                FSPhotosClient.getInstance(context).updatePhotoContentCategory(artifactId, category)
            }.getOrNull()
            // An exception, a null response or an unsuccessful one all return null without
            // touching the database.
            if (response == null || !response.isSuccess) return@withContext null
            // The stored row, if any, supplies the _id for the server copy. When the server sends
            // back no artifact, the stored row itself is changed instead, and with neither, null
            // is returned.
            val stored = selectArtifact(artifactId, false)
            val dto: ArtifactDto? = response.artifact
            // With no stored row the _id is 0; upsertArtifacts then looks for a match by
            // anyValidId, and a matched row's _id replaces it.
            val updated = dto?.asArtifactEntity()?.copy(_id = stored?._id ?: 0)
                ?: stored?.apply {
                    contentCategory = category
                    contentCategories = listOf(category)
                }
                ?: return@withContext null
            // The category is set again after either branch, so the stored result names only the
            // requested category, whatever the server copy carried.
            updated.contentCategory = category
            updated.contentCategories = listOf(category)
            // Stored with keepSyncParams true; the result is the merged copy, or null when the
            // upsert returns nothing.
            upsertArtifacts(true, updated).firstOrNull()
        }

    /**
     * Blocking bridge for Java callers of updateImageType.
     */
    fun updateImageTypeJava(artifactId: ArtifactId.Server, changeToDocument: Boolean): ArtifactEntity? =
        runBlocking(Dispatchers.IO) { updateImageType(artifactId, changeToDocument) }

    /**
     * Turns the photo 90 degrees on the server. The stored photo is expired, so the next read
     * fetches the turned image.
     */
    suspend fun rotatePhoto(artifact: ArtifactEntity): Boolean = withContext(Dispatchers.IO) {
        // Without a serverId there is nothing to rotate on the server, so false is returned
        // without a request.
        val serverId = artifact.serverId ?: return@withContext false
        // An exception is logged and counts as false, the same as an unsuccessful HTTP response.
        val rotated = runCatching { rotationClient.rotateRight(serverId.value).isSuccessful }
            .onFailure { Log.e(LOG_TAG, "Failed to rotate photo=$serverId", it) }
            .getOrDefault(false)
        if (rotated) {
            // Both ids are expired, and a null localId is skipped inside expireArtifact. Nothing
            // is expired when the rotation did not succeed.
            expireArtifact(serverId, artifact.localId)
        }
        rotated
    }

    /**
     * Send a server notification that the gallery is displaying abuse content.
     * @param artifact the artifact that could have potential abuse in it.
     * @param reportAbuseReason the reason the abuse is being reported.
     * */
    internal suspend fun reportAbuse(
        artifact: ArtifactEntity?,
        reportAbuseReason: String
    ) = withContext(Dispatchers.IO) {
        // Only an artifact with a server id is reported; a null artifact or a null serverId sends
        // nothing and returns quietly.
        if (artifact != null) {
            val artifactId = artifact.serverId
            if (artifactId != null) {
                // The artifact's url is sent along with the server id and the reason; the call's
                // result is not checked.
                MemoriesManager.getInstance(context)
                    .reportAbuse(
                        artifactId,
                        artifact.url,
                        reportAbuseReason
                    )
            }
        }
    }

    //endregion

    //region Archive, delete and restore

    internal suspend fun archiveArtifacts(
        artifacts: List<ArtifactEntity>,
        isArchived: Boolean
    ): Boolean {
        // coroutineScope suspends until every coroutine started inside it has finished, so the
        // results are complete before they are checked.
        return coroutineScope {
            // Returns true only when every result is true; an empty list gives true.
            val results = artifacts.chunkedAsync { archiveEntity(it, isArchived) }
            results.all { it }
        }
    }

    /**
     * Vararg form for callers; it delegates to the list form.
     */
    suspend fun archiveArtifacts(vararg artifacts: ArtifactEntity, isArchive: Boolean): Boolean =
        archiveArtifacts(artifacts.toList(), isArchive)

    private suspend fun archiveEntity(entity: ArtifactEntity, isArchived: Boolean): Boolean {
        // Entities never synced have no serverId, so they count as success without any request.
        val artifactId = entity.serverId ?: return true
        // The flag is written on the passed entity itself, before the request, and is sent in the
        // DTO. The entity keeps it whatever the response.
        entity.archived = isArchived
        val artifactDto = try {
            // Only a successful response with a body yields a DTO. An unsuccessful one or a thrown
            // exception ends as null, which returns false below.
            memoriesClient.archiveArtifact(artifactId.value, ArtifactAdapter.toDtoFromEntity(entity))
                .let { response ->
                    if (response.isSuccessful) response.body() else null
                }
        } catch (t: Throwable) {
            Log.e(LOG_TAG, "Failure archiving artifact=$entity.artifactId", t)
            null
        }
        if (artifactDto == null) {
            return false
        }
        // The local row changes only after a successful response, and takes the server's returned
        // values.
        val archivedArtifactEntity = ArtifactAdapter.toEntityFromDto(artifactDto)
        // The server's copy is merged with keepSyncParams true, so the local sync fields of the
        // stored row are kept; the upsert result is not checked.
        upsertArtifacts(true, archivedArtifactEntity)
        return true
    }

    /**
     * The memories the user deleted that the server still keeps (its tombstones), newest first.
     * Null when the server could not be asked.
     */
    suspend fun getDeletedArtifacts(): List<ArtifactEntity>? = withContext(Dispatchers.IO) {
        // Raised first, before the user check, so even the early null return below passes through
        // finally and lowers it.
        _deletedArtifactsBusyFlow.value = true
        try {
            // Without an authenticated user id there is nothing to ask for, so null is returned.
            val cisId = FSUser.getInstance(context).authenticatedUserCisId ?: return@withContext null
            val response = memoriesClient.getPatronTombstones(cisId)
            // An unsuccessful response gives null, the same as a thrown exception. An empty list
            // means the server answered with no tombstones.
            if (!response.isSuccessful) return@withContext null
            // A tombstone can hold several artifacts; each is converted and stamped with its
            // tombstone's id and deletion date. A null list at either level counts as empty.
            response.body()?.tombstones.orEmpty().flatMap { tombstone ->
                tombstone.artifactList.orEmpty().map { dto ->
                    dto.asArtifactEntity().apply {
                        tombstoneId = tombstone.id.toLong()
                        // All artifacts of one tombstone get the same id and date, so after the
                        // descending sort they stay next to each other unless another tombstone
                        // has the same date.
                        deletionDate = Date(tombstone.deletionDate)
                    }
                }
            }.sortedByDescending { it.deletionDate }
        } catch (e: Exception) {
            // Only Exceptions are caught here; the busy flag is lowered in finally either way.
            Log.e(LOG_TAG, "Failed to get the deleted artifacts", e)
            null
        } finally {
            _deletedArtifactsBusyFlow.value = false
        }
    }

    /**
     * Brings deleted memories back from the server's tombstones.
     *
     * @return true when every memory was restored
     */
    suspend fun restoreDeletedArtifacts(vararg artifacts: ArtifactEntity): Boolean = withContext(Dispatchers.IO) {
        // Every artifact is tried in turn, even after a failure, because map runs all requests
        // before any result is checked; exceptions count as false.
        val results = artifacts.map { artifact ->
            runCatching { memoriesClient.restoreTombstone(artifact.tombstoneId).isSuccessful }
                .onFailure { Log.e(LOG_TAG, "Failed to restore artifact=$artifact", it) }
                .getOrDefault(false)
        }
        // The uploads lists are expired and the change event is posted once when at least one
        // restore succeeded, so a partial success still refreshes. Example: three restores with
        // one failure refresh the lists and return false.
        if (results.any { it }) {
            expireListsByPersonId(MY_UPLOADS_KEY, false)
            EventBus.getDefault().post(MemoryListChangedEvent(true, true, true, true))
        }
        // An empty call makes no request, posts no event and returns true.
        results.all { it }
    }

    /**
     * Removes a deleted memory from the server's tombstones for good.
     */
    suspend fun permanentlyDeleteMemory(memory: Memory): Boolean = withContext(Dispatchers.IO) {
        // Exceptions are logged and count as false.
        runCatching { memoriesClient.deleteTombstone(memory.tombstoneId).isSuccessful }
            .onFailure { Log.e(LOG_TAG, "Failed to permanently delete memory=$memory", it) }
            .getOrDefault(false)
    }

    /**
     * Deletes the memories: for good from the tombstones when [isPermanent], otherwise they are
     * queued for deletion, which moves them to the recently deleted memories.
     *
     * @return true when every memory was handled
     */
    suspend fun tombstoneOrPermanentlyDeleteMemories(memories: List<Memory>, isPermanent: Boolean): Boolean =
        if (isPermanent) {
            // Each deletion runs before all checks the results, so one failure does not stop the
            // rest; an empty list gives true.
            memories.map { permanentlyDeleteMemory(it) }.all { it }
        } else {
            // Non-permanent deletes go to the sync repository one at a time, and the second
            // argument is true only for the last memory in the list.
            memories.mapIndexed { index, memory ->
                ArtifactSyncRepository.getInstance(context)
                    .submitArtifactToDelete(memory.anyValidId, index == memories.lastIndex)
            }.all { it }
        }

    //endregion

    //region Artifact lists

    /**
     * The person's artifacts of the given types (all types when none are given), with the lists
     * that have expired fetched from the server first.
     *
     * @param deleteArtifacts leave out artifacts that wait to be deleted
     * @param onlyFetchEntities return the stored rows without loading their content
     * @return null when the person id is missing or the lists could not be read
     */
    suspend fun getArtifactsForPerson(
        personId: String?,
        deleteArtifacts: Boolean,
        onlyFetchEntities: Boolean,
        vararg types: ArtifactType
    ): List<ArtifactEntity>? = withContext(Dispatchers.IO) {
        // A null or blank person id returns null without any database read.
        val pid = personId.takeIfNotBlank() ?: return@withContext null
        runCatching {
            // requestedTypes turns no types into all types. Queued artifacts are kept, and
            // flatMapToArtifacts already drops DELETE, so the extra filter matters only for
            // TEMP_DELETE. Example: with deleteArtifacts true, a TEMP_DELETE row that would
            // otherwise be returned is dropped.
            val artifacts = flatMapToArtifacts(
                getArtifactListsForPerson(pid, requestedTypes(types)).flatMap { it.artifactsWithAssociations },
                includeQueued = true
            ).filter { !deleteArtifacts || !it.isDeleted() }
            if (!onlyFetchEntities) {
                // The content of every artifact is loaded before the list is returned.
                // coroutineScope waits for the work started in it, and a failure there is caught
                // by the surrounding runCatching, making the whole result null.
                coroutineScope { artifacts.chunkedAsync { loadArtifactContent(it) } }
            }
            artifacts
        }.onFailure {
            Log.e(LOG_TAG, "Failed to get the artifacts of personId=$pid", it)
        }.getOrNull()
    }

    /**
     * Blocking bridge for Java callers; the vararg is spread again with *types.
     */
    fun getArtifactsForPersonJava(
        personId: String?,
        deleteArtifacts: Boolean,
        onlyFetchEntities: Boolean,
        vararg types: ArtifactType
    ): List<ArtifactEntity>? = runBlocking(Dispatchers.IO) {
        getArtifactsForPerson(personId, deleteArtifacts, onlyFetchEntities, *types)
    }

    /**
     * The stored lists of the person, one per type, with every expired one refreshed from the
     * server while there is a network.
     */
    private suspend fun getArtifactListsForPerson(personId: String, types: Array<ArtifactType>): List<ArtifactList> {
        // One query reads the stored lists of all requested types.
        val storedLists = db.artifactListDao().getListsForTypeByPersonId(personId, types)
        // Exactly one list is produced per requested type, in the order of types. A type with no
        // stored list gets an empty placeholder with time 0, the value upsertIntoArtifactList
        // gives a list meant to stay expired, so it is picked up by the refresh below.
        val lists = types.map { type ->
            storedLists.firstOrNull { it.artifactListInfoEntity.listType == type }
                ?: ArtifactList(personId, type, 0L)
        }
        // partition keeps the original order within each part.
        val (expiredLists, unexpiredLists) = lists.partition { it.artifactListInfoEntity.isExpired() }
        // With nothing expired, or with no network, the lists are returned as stored, so an
        // offline read may give expired lists or empty placeholders.
        if (expiredLists.isEmpty() || !getConnectedToNetwork(context)) {
            return lists
        }
        // The expired and unexpired lists are handed to ArtifactListsRefresh together with this
        // repository, and whatever it returns becomes the result instead of the stored lists.
        return ArtifactListsRefresh(expiredLists, this, unexpiredLists, personId).refresh()
    }

    /**
     * Returns the list's type with newly fetched entities; a null fetch result becomes an empty list.
     */
    internal suspend fun fetchedListInfo(list: ArtifactList, personId: String): Pair<ArtifactType, List<ArtifactEntity>> {
        val listType = list.artifactListInfoEntity.listType

        // Each type asks its own client through fetchMemoriesFromKey, the same per-type choice
        // memoryClientFor makes.
        val fetchedList = when (listType) {
            ArtifactType.AUDIO -> fetchMemoriesFromKey(FSAudioClient.getInstance(context), personId) ?: emptyList()
            ArtifactType.PHOTO -> fetchMemoriesFromKey(FSPhotosClient.getInstance(context), personId) ?: emptyList()
            ArtifactType.STORY -> fetchMemoriesFromKey(FSStoriesClient.getInstance(context), personId) ?: emptyList()
            ArtifactType.PDF -> fetchMemoriesFromKey(FSPdfClient.getInstance(context), personId) ?: emptyList()
            // UNKNOWN has no client, so it makes no request and yields nothing.
            ArtifactType.UNKNOWN -> emptyList()
        }

        Log.d(LOG_TAG, "about to insert fetched list ${fetchedList.size} with personId=$personId, listType=$listType")

        // The type is kept with the list so each can be upserted under it.
        return listType to fetchedList
    }

    /**
     * Upserts each fetched list under id, giving one ArtifactList per pair in input order.
     */
    internal suspend fun freshArtifactLists(fetchedListInfos: List<Pair<ArtifactType, List<ArtifactEntity>>>, id: String): List<ArtifactList> {
        // With clearExisting true, each pair replaces the stored list of its type for this id and
        // marks it fresh. The result follows the input order.
        return fetchedListInfos.map { (type, list) ->
            upsertIntoArtifactList(id, type, true, *list.toTypedArray())
        }
    }

    /**
     * The memories of the person (or of the signed-in user for [MY_UPLOADS_KEY]) from the server
     * client of one memory type, with their associated artifacts. Null when the request failed.
     */
    internal fun fetchMemoriesFromKey(client: FSBaseMemoryClient, personId: String): List<ArtifactEntity>? {
        val dtos: List<ArtifactDto>? = runCatching {
            // MY_UPLOADS_KEY is not a person id: it selects the user's uploads call, with the
            // arguments 0 and the client's own category. Every other value is sent as a person id.
            if (personId == MY_UPLOADS_KEY) {
                client.getUserMemoryUploads(0, client.artifactCategory, true)
            } else {
                client.retrieveMemoryListForPerson(personId, true)
            }
        }.onFailure {
            // Exceptions are logged and give null instead of a list.
            Log.e(LOG_TAG, "Failed to fetch the memories of personId=$personId", it)
        }.getOrNull()
        return dtos?.map { it.asArtifactEntity() }
    }

    /**
     * Puts the artifacts into the person's list of this type, creating the list when needed.
     *
     * @param clearExisting the artifacts are the whole list, as fetched from the server: the
     * artifacts listed before are dropped and the list counts as fresh. Otherwise they are added.
     * @return the list as stored
     */
    suspend fun upsertIntoArtifactList(
        personPid: String,
        artifactType: ArtifactType,
        clearExisting: Boolean,
        vararg newArtifacts: ArtifactEntity
    ): ArtifactList = db.withTransaction {
        val listDao = db.artifactListDao()
        // One timestamp is used for every list row written in this transaction.
        val now = System.currentTimeMillis()
        // The stored list of this person and type, or null when there is none, picks the branch
        // below.
        val storedInfo = listDao.getArtifactListInfoForTypeByPersonId(personPid, artifactType)
        // insert returns the new row id, which the artifact references below are keyed by.
        val listId = if (storedInfo == null) {
            // A list made only to hold added artifacts stays expired, so its other artifacts are
            // still fetched.
            listDao.insert(ArtifactListInfoEntity(personPid, artifactType, if (clearExisting) now else 0L))
        } else if (clearExisting) {
            // Deleting the list row also drops its artifact references.
            listDao.delete(storedInfo)
            // The new row keeps the old _id, so the list id stays the same for later lookups while
            // its artifact references start empty.
            listDao.insert(ArtifactListInfoEntity(personPid, artifactType, now).apply { _id = storedInfo._id })
        } else {
            storedInfo._id
        }
        // Artifacts go through the merging upsert, so rows already stored keep their local sync
        // state.
        val persisted = upsertArtifacts(arrayOf(*newArtifacts), true)
        // zip pairs each stored copy with its source by position, which holds because
        // upsertArtifacts returns one result per input, in order. The pairs are only used to call
        // storeAssociations, and the list zip builds is discarded.
        persisted.zip(newArtifacts) { stored, source -> storeAssociations(stored, source) }
        // Every artifact is linked to the list. With clearExisting false the earlier links stay,
        // so the list grows.
        listDao.insertArtifactInfoCrossRefs(persisted.map { ArtifactAndListInfoCrossRef(it._id, listId) })
        // The list is read back as stored. If the query finds nothing, a list object with the id
        // and time but no artifacts is built instead.
        listDao.getArtifactListByPersonId(personPid, artifactType)
            ?: ArtifactList(ArtifactListInfoEntity(personPid, artifactType, now).apply { _id = listId }, emptyList())
    }

    /**
     * Expires the person's lists of the given types (all lists when none are given), so they are
     * fetched again on the next read.
     *
     * @param expireArtifacts also expire every artifact in those lists
     */
    suspend fun expireListsByPersonId(personId: String?, expireArtifacts: Boolean, vararg types: ArtifactType) {
        // A null or blank person id does nothing.
        val pid = personId.takeIfNotBlank() ?: return
        val listDao = db.artifactListDao()
        if (expireArtifacts) {
            // Artifacts are expired first, through the lists of the requested types, so the next
            // read also refetches each artifact.
            listDao.getListsForTypeByPersonId(pid, requestedTypes(types))
                .flatMap { it.artifactsWithAssociations }
                .forEach { db.artifactDao().expireByLocalId(it.artifact._id) }
        }
        // No types means every list of the person, expired through one query, while the artifacts
        // above use the full type list from requestedTypes.
        if (types.isEmpty()) {
            listDao.expireByPersonId(pid)
        } else {
            listDao.expireForTypesByPersonId(pid, arrayOf(*types))
        }
    }

    /**
     * Blocking bridge for Java callers.
     */
    fun expireListsByPersonIdJava(personId: String?, expireArtifacts: Boolean, vararg types: ArtifactType) =
        runBlocking(Dispatchers.IO) { expireListsByPersonId(personId, expireArtifacts, *types) }

    /**
     * The signed-in user's own artifacts of these types that are not archived.
     */
    suspend fun getMyArtifactListForTypes(
        includeQueued: Boolean,
        loadContent: Boolean,
        types: Array<ArtifactType>
    ): List<ArtifactEntity>? = getMyArtifactListForTypes(includeQueued, loadContent, types, archived = false)

    /**
     * The signed-in user's own archived artifacts of these types.
     */
    suspend fun getMyArchivedArtifactListForTypes(
        includeQueued: Boolean,
        loadContent: Boolean,
        types: Array<ArtifactType>
    ): List<ArtifactEntity>? = getMyArtifactListForTypes(includeQueued, loadContent, types, archived = true)

    /**
     * Reads the uploads lists with pending deletions left out, loading content only when asked. It
     * then keeps queued artifacts only when includeQueued is true, and only rows whose archived
     * flag matches. Example: includeQueued false and archived false keep the unarchived uploads
     * that are not queued.
     */
    private suspend fun getMyArtifactListForTypes(
        includeQueued: Boolean,
        loadContent: Boolean,
        types: Array<ArtifactType>,
        archived: Boolean
    ): List<ArtifactEntity>? =
        getArtifactsForPerson(MY_UPLOADS_KEY, true, !loadContent, *types)
            ?.filter { (includeQueued || !it.isQueued()) && it.archived == archived }

    /**
     * Flattens lists of artifacts into one list, newest first: each artifact once, artifacts that
     * wait to be deleted left out, and artifacts that wait to be synced only if [includeQueued].
     */
    fun flatMapToArtifacts(artifacts: List<ArtifactWithAssociations>, includeQueued: Boolean): List<ArtifactEntity> =
        artifacts.map { it.artifact }
            .distinctBy { it._id }
            .filter { if (includeQueued) it.syncStatus != SyncStatus.DELETE else it.syncStatus == SyncStatus.SYNCED }
            .sortedWith(ArtifactRepositoryFlatMapToArtifactsComparator())

    /** As [flatMapToArtifacts], as memories. */
    fun flatMapToMemories(artifacts: List<ArtifactWithAssociations>, includeQueued: Boolean): List<Memory> =
        flatMapToArtifacts(artifacts, includeQueued)
            .map { it.asMemory() }
            .sortedWith(ArtifactRepositoryFlatMapToMemoriesComparator())

    /**
     * The lists of all requested types are flattened into one list. An artifact in two lists
     * appears twice here, and flatMapToArtifacts removes the duplicate.
     */
    private fun listsFlow(personId: String, types: Array<out ArtifactType>): Flow<List<ArtifactWithAssociations>> =
        db.artifactListDao().getArtifactListsFlow(personId, requestedTypes(types))
            .map { lists -> lists.flatMap { it.artifactsWithAssociations } }

    /**
     * Expires the person's lists (for a pull to refresh) and then reads them, fetching the expired
     * ones; a failed read is reported as true in the error flow.
     */
    private fun <DATA> listsFlowResponse(
        personId: String,
        loadContent: Boolean,
        types: Array<out ArtifactType>,
        dbFlow: Flow<DATA>
    ): DatabaseFlowResponse<DATA, Boolean> = DatabaseFlowResponse(
        dbFlow,
        { expireListsByPersonId(personId, false, *types) },
        { busy, errors ->
            busy.tagBusy {
                // The refresh reads with deleteArtifacts false. A null result, from a blank id or
                // any caught failure, is reported by emitting true on the error flow. The expire
                // action above passes expireArtifacts false, so a pull to refresh marks only the
                // lists, not their artifacts, for refetch.
                if (getArtifactsForPerson(personId, false, !loadContent, *types) == null) {
                    errors.emit(true)
                }
            }
        }
    )

    /**
     * The signed-in user's memories that are not archived, from the database, refreshed from the
     * server when expired.
     *
     * @param withEntries include memories that wait to be uploaded or synced
     * @param withRecipients load the content of the memories on refresh
     */
    fun getMyMemoryListsFlowResponse(
        withEntries: Boolean,
        withRecipients: Boolean,
        vararg types: ArtifactType
    ): DatabaseFlowResponse<List<Memory>, Boolean> =
        listsFlowResponse(
            MY_UPLOADS_KEY, withRecipients, types,
            MemoryListsFlowMap(listsFlow(MY_UPLOADS_KEY, types), this, withEntries, false)
        )

    /**
     * As [getMyMemoryListsFlowResponse] for the archived memories.
     */
    fun getArchivedMemoriesFlowResponse(
        withEntries: Boolean,
        withRecipients: Boolean,
        vararg types: ArtifactType
    ): DatabaseFlowResponse<List<Memory>, Boolean> =
        listsFlowResponse(
            MY_UPLOADS_KEY, withRecipients, types,
            MemoryListsFlowMap(listsFlow(MY_UPLOADS_KEY, types), this, withEntries, true)
        )

    /**
     * The memories of the person, archived or not.
     */
    fun getMemoryListsFlowResponse(
        personId: String,
        includeQueued: Boolean,
        loadContent: Boolean,
        vararg types: ArtifactType
    ): DatabaseFlowResponse<List<Memory>, Boolean> =
        listsFlowResponse(
            personId, loadContent, types,
            MemoryListsResponseFlowMap(listsFlow(personId, types), this, includeQueued)
        )

    /** As [getMyMemoryListsFlowResponse], as artifacts. */
    fun getMyArtifactListsFlowResponse(
        includeQueued: Boolean,
        loadContent: Boolean,
        vararg types: ArtifactType
    ): DatabaseFlowResponse<List<ArtifactEntity>, Boolean> =
        listsFlowResponse(
            MY_UPLOADS_KEY, loadContent, types,
            listsFlow(MY_UPLOADS_KEY, types).map { list ->
                flatMapToArtifacts(list, includeQueued).filter { !it.archived }
            }
        )

    /** As [getArchivedMemoriesFlowResponse], as artifacts. */
    fun getArchivedArtifactsFlowResponse(
        includeQueued: Boolean,
        loadContent: Boolean,
        vararg types: ArtifactType
    ): DatabaseFlowResponse<List<ArtifactEntity>, Boolean> =
        listsFlowResponse(
            MY_UPLOADS_KEY, loadContent, types,
            listsFlow(MY_UPLOADS_KEY, types).map { list ->
                flatMapToArtifacts(list, includeQueued).filter { it.archived }
            }
        )

    /**
     * The artifacts of the person; a null person has none.
     */
    fun getArtifactListsFlowResponse(
        personId: String?,
        includeQueued: Boolean,
        loadContent: Boolean,
        vararg types: ArtifactType
    ): DatabaseFlowResponse<List<ArtifactEntity>, Boolean> {
        // A null or blank id gives a response whose flow emits one empty list and whose expire and
        // refresh actions do nothing.
        val pid = personId.takeIfNotBlank() ?: return DatabaseFlowResponse(flowOf(emptyList()), {}, { _, _ -> })
        return listsFlowResponse(
            pid, loadContent, types,
            listsFlow(pid, types).map { list -> flatMapToArtifacts(list, includeQueued) }
        )
    }

    /** The artifacts of the album; see [AlbumRepository.getAlbumArtifactsFlowResponse]. */
    fun getAlbumArtifactsFlowResponse(albumId: Long, includeQueued: Boolean): DatabaseFlowResponse<List<ArtifactEntity>, Boolean> =
        AlbumRepository.getInstance(context).getAlbumArtifactsFlowResponse(albumId, includeQueued)

    /** Removes the artifacts from the album; see [AlbumRepository.removeMemoriesFromAlbum]. */
    suspend fun removeMemoriesFromAlbum(albumId: Long, vararg artifacts: ArtifactEntity): Boolean =
        AlbumRepository.getInstance(context).removeMemoriesFromAlbum(albumId, *artifacts)

    /**
     * With no types, every type is requested; otherwise the types are copied into a plain array,
     * turning Array<out ArtifactType> into Array<ArtifactType>.
     */
    private fun requestedTypes(types: Array<out ArtifactType>): Array<ArtifactType> =
        if (types.isEmpty()) ArtifactType.getAllTypes() else arrayOf(*types)

    //endregion

    //region One memory as a flow

    /**
     * The memory with this id from the database, fetched from the server when expired.
     */
    fun getMemoryFlowResponse(id: ArtifactId, loadContent: Boolean): DatabaseFlowResponse<Memory, Boolean> =
        DatabaseFlowResponse(
            memoryFlow(id, loadContent).filterNotNull(),
            { expireArtifact(id) },
            { busy, errors -> if (!refreshMemory(id, loadContent, busy)) errors.emit(true) }
        )

    /**
     * As [getMemoryFlowResponse] for the id that [idFlow] holds at each time; no memory is read
     * while the id is null.
     */
    fun getMemoryFlowResponse(idFlow: Flow<ArtifactId?>, loadContent: Boolean): MutableDatabaseFlowResponse<ArtifactId, Memory, Boolean> =
        MutableDatabaseFlowResponse(
            idFlow.filterNotNull(),
            { id -> memoryFlow(id, loadContent).filterNotNull() },
            { id -> expireArtifact(id) },
            { id, busy, errors -> if (!refreshMemory(id, loadContent, busy)) errors.emit(true) }
        )

    /**
     * A story's text is not a column: with [loadContent] it is read from the file its row names,
     * which [fetchStoryContent] wrote.
     */
    private fun memoryFlow(id: ArtifactId, loadContent: Boolean): Flow<Memory?> {
        // The id kind chooses the observed query; no null case is needed because id is not
        // nullable here.
        val rows = when (id) {
            is ArtifactId.Local -> db.artifactDao().selectFlowByLocalId(id.value)
            is ArtifactId.Server -> db.artifactDao().selectFlowByServerId(id.value)
        }
        // flowOn moves the mapping, including the file read and the association query, to the IO
        // dispatcher; a null row maps to null.
        return MemoryFlowMap(rows.map { artifact ->
            artifact?.let {
                val filePath = it.filePath
                if (loadContent && it.type == ArtifactType.STORY && !filePath.isNullOrBlank()) {
                    // A failed file read leaves body null instead of failing the flow.
                    it.body = runCatching { inputStreamToString(openStoryFile(filePath)) }.getOrNull()
                }
                // Associations are queried for each emitted row, so every emission carries a list
                // read at that moment.
                ArtifactWithAssociations(it, selectAssociatedArtifacts(it._id))
            }
        }.flowOn(Dispatchers.IO))
    }

    /** Reads the memory, fetching it when expired; false when it could not be read. */
    private suspend fun refreshMemory(id: ArtifactId, loadContent: Boolean, busy: MutableStateFlow<Boolean>): Boolean =
        getArtifact(id, loadContent, busy) != null

    //endregion

    //region Content

    /**
     * Loads the content of the artifact that is not part of its row: the text of a story, the file
     * of a pdf, the file and duration of an audio. Photos have none.
     */
    suspend fun loadArtifactContent(artifact: ArtifactEntity?) {
        // A null artifact is ignored.
        artifact ?: return
        withContext(Dispatchers.IO) {
            // The when covers every type, so adding an ArtifactType requires a branch here for the
            // code to compile.
            when (artifact.type) {
                ArtifactType.STORY -> fetchStoryContent(artifact)
                ArtifactType.PDF -> fetchPdfContent(artifact)
                ArtifactType.AUDIO -> fetchAudioContent(artifact)
                ArtifactType.PHOTO, ArtifactType.UNKNOWN -> Unit
            }
        }
    }

    /**
     * Adds no behavior beyond calling loadArtifactContent.
     */
    private suspend fun loadArtifactContentFor(artifact: ArtifactEntity) {
        loadArtifactContent(artifact)
    }

    /**
     * The address to download the content at: absolute addresses stay as they are, paths are on the
     * memories host.
     */
    internal fun getArtifactContentUrl(artifactUrlPath: String): String =
        if (artifactUrlPath.contains("://")) {
            artifactUrlPath
        } else {
            CloudManager.getInstance(context).baseUrl + "/" + artifactUrlPath.trimStart('/')
        }

    /**
     * Whether the content of the artifact has been downloaded to this device, as its row records;
     * a caller that then finds no file reports the content as missing.
     */
    fun isArtifactContentInCacheJava(artifact: ArtifactEntity): Boolean =
        !artifact.filePath.isNullOrBlank()

    /**
     * The file of a content path: a file url, an absolute path, or a name in the memory files
     * directory or the app's files directory.
     */
    private fun contentFile(path: String): File? {
        if (path.isBlank()) return null
        if (path.startsWith("file://")) return File(path.substring(7))
        if (path.contains('/')) return File(path)
        return File(getMemoryExternalFilesDir(context), path).takeIf { it.exists() }
            ?: File(context.filesDir, path).takeIf { it.exists() }
    }

    internal suspend fun fetchAudioContent(artifact: ArtifactEntity) {
        // Without a url there is nothing to download.
        val artifactUrlPath = artifact.url ?: return
        if (artifact.type != ArtifactType.AUDIO) return
        // A recording that waits to be uploaded keeps its queued file: the upload reads filePath.
        if (artifact.isLocalOnly() || artifact.isQueued()) return
        // width holds the duration in seconds, so 0 means it is not known yet. Example: filePath
        // set, width 95 and not expired returns here, while width 0 downloads again.
        if (artifact.filePath != null && artifact.width != 0 && !artifact.isExpired()) {
            // Audio file is already downloaded and its duration is known, skip content fetch
            return
        }

        // The name is a name-based UUID of the URL path, so one artifact always maps to one file and a
        // refetch overwrites it.
        val fileName = "${UUID.nameUUIDFromBytes(artifactUrlPath.toByteArray())}.m4a"
        // The file goes in the memory files directory, the same place the duration step below and
        // contentFile look for a bare name.
        val file = File(getMemoryExternalFilesDir(context), fileName)
        // The directory has to exist before outputStream opens the file.
        ensureMemoryExternalFilesDirectoryExists(context)
        val url =
            getArtifactContentUrl(artifactUrlPath)
        runCatching {
            // A plain URLConnection with only an Accept header added; the whole body is copied to
            // the file in reads of up to 1024 bytes.
            val conn = URL(url).openConnection()
            conn.addRequestProperty("Accept", "*")
            conn.getInputStream().use { uin ->
                file.outputStream().use { out ->
                    val buf = ByteArray(1024)
                    // read returns -1 at the end of the stream, the only value that ends the loop;
                    // a read of 0 bytes writes nothing.
                    do {
                        val numread = uin.read(buf, 0, buf.size)
                        if (numread > 0) out.write(buf, 0, numread)
                    } while (numread != -1)
                }
            }
        }.onException {
            Log.e(LOG_TAG, "Error writing audio content file", this)
        }.onSuccess {
            Log.d(LOG_TAG, "Success writing audio content file=$fileName")
            // Only the entity in memory gets the name here; it is written to the database with the
            // duration below.
            artifact.filePath = fileName
        }

        // Store the audio duration in seconds as the artifact width
        val mediaPlayer = MediaPlayer()
        runCatching {
            // Null if no download has ever succeeded, and then nothing is measured or saved. After a
            // failed refetch, the earlier file is measured.
            artifact.filePath?.let { filePath ->
                val fullPath = File(getMemoryExternalFilesDir(context), filePath).absolutePath
                // setDataSource and prepare read the file synchronously. A file MediaPlayer cannot
                // read makes prepare throw, which lands in onException, and nothing is saved.
                mediaPlayer.setDataSource(fullPath)
                mediaPlayer.prepare()
                // Truncates, e.g. 90,500 ms gives 90. A clip under one second stores 0, so the check
                // above fetches it again next time.
                artifact.width =
                    mediaPlayer.duration.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt()
                // filePath and width are saved together in one merging upsert, which also keeps
                // local sync fields.
                upsertArtifacts(true, artifact)
            }
        }.onException {
            Log.e(
                LOG_TAG,
                "Error getting audio duration using MediaPlayer and inserting into db",
                this
            )
        }.onSuccess {
            Log.d(
                LOG_TAG,
                "Success getting audio duration using MediaPlayer and inserting into db"
            )
        }
        // Runs on both paths because failures above are caught.
        mediaPlayer.release()
    }

    internal suspend fun fetchPdfContent(artifact: ArtifactEntity) {
        // Without a url there is nothing to download.
        val artifactUrlPath = artifact.url ?: return
        // There is no type check here, so any artifact with a url is fetched.
        if (artifact.filePath != null && !artifact.isExpired()) {
            // Pdf file is already downloaded, skip content fetch
            return
        }

        // The same UUID scheme as for audio, with a .pdf suffix, so one url maps to one file,
        // overwritten on each refetch.
        val fileName = "${UUID.nameUUIDFromBytes(artifactUrlPath.toByteArray())}.pdf"
        val file = File(getMemoryExternalFilesDir(context), fileName)
        // The directory has to exist before outputStream opens the file.
        ensureMemoryExternalFilesDirectoryExists(context)
        val url = getArtifactContentUrl(artifactUrlPath)
        runCatching {
            val conn = URL(url).openConnection()
            conn.addRequestProperty("Accept", "*")
            conn.getInputStream().use { uin ->
                file.outputStream().use { out ->
                    val buf = ByteArray(1024)
                    do {
                        // A read of 0 bytes writes nothing. Only -1 ends the loop.
                        val numread = uin.read(buf, 0, buf.size)
                        if (numread > 0) out.write(buf, 0, numread)
                    } while (numread != -1)
                }
            }
        }.onException {
            FSLog.e(LOG_TAG, "Error writing Pdf content file", this)
        }.onSuccess {
            Log.d(LOG_TAG, "Successfully fetch pdf content. filePath=$fileName")
            // filePath changes and is saved only after a complete download. On failure the stored
            // entity keeps its earlier path.
            artifact.filePath = fileName
            val artifactDao = db.artifactDao()
            // The whole entity is written back, so other fields the caller changed on it are saved
            // too.
            artifactDao.update(artifact)
        }
    }

    /**
     * Resolves a stored path like contentFile, except that a bare name is opened only from
     * filesDir, where fetchStoryContent writes; openFileInput throws when that file is missing.
     */
    private fun openStoryFile(artifactFilePath: String) =
        if (artifactFilePath.startsWith("file://")) {
            FileInputStream(File(artifactFilePath.substring(7)))
        } else if (artifactFilePath.contains('/')) {
            FileInputStream(File(artifactFilePath))
        } else {
            // A bare name with no slash refers to a file in the app's private files directory,
            // as written below.
            context.openFileInput(artifactFilePath)
        }

    /**
     * Fetch story contents from the web or the local filesystem and save in [ArtifactEntity]
     */
    private suspend fun fetchStoryContent(artifact: ArtifactEntity) {
        // A story without a url is left as it is, even when a cached file exists.
        val url = artifact.url ?: return // Expecting the object to have a URL

        // Content already loaded and not expired
        if (!artifact.filePath.isNullOrBlank() && !artifact.body.isNullOrBlank() && !artifact.isExpired()) return

        // A stored filePath means the content was cached before, so it is re-read locally; otherwise
        // it is fetched from the URL and cached.
        val artifactFilePath = artifact.filePath
        val storyContent = if (!artifactFilePath.isNullOrBlank()) {
            runCatching {
                // The text is paired with the path it was read from, so both branches produce the
                // same shape: a text and the path it lives at.
                inputStreamToString(openStoryFile(artifactFilePath)) to artifactFilePath
            }.onFailure {
                // runCatching also catches Errors; only Exceptions are logged and swallowed.
                if (it !is Exception) throw it
                Log.e(LOG_TAG, "Error loading story content from filePath", it)
            }
        } else {
            val content = runCatching {
                // file: urls are read directly. Every other url goes through the stories client,
                // with the full content address from getArtifactContentUrl.
                if (url.startsWith("file:")) {
                    inputStreamToString(URL(url).openStream())
                } else {
                    FSStoriesClient.getInstance(context).retrieveStoryText(getArtifactContentUrl(url))
                }
            }.onFailure {
                if (it !is Exception) throw it
                Log.e(LOG_TAG, "Error loading story content from file URL", it)
            }.getOrNull()
            // On a failed fetch nothing is cached and the artifact stays unchanged.
            if (content == null) return

            // A name-based UUID of the URL, so the same URL always maps to the same file and a
            // re-fetch overwrites it.
            val filename = UUID.nameUUIDFromBytes(url.toByteArray()).toString() + ".txt"
            runCatching {
                // MODE_PRIVATE writes the file in filesDir and replaces any earlier content; the
                // text is written as UTF-8, the default of toByteArray.
                context.openFileOutput(filename, Context.MODE_PRIVATE).use {
                    it.write(content.toByteArray())
                }

                content to filename
            }.onFailure {
                if (it !is Exception) throw it
                Log.e(LOG_TAG, "Failed to store story content in filename=$filename", it)
            }
        }

        // If caching failed, the fetched body is dropped too, so body and filePath are set together.
        if (storyContent.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked.
            val (content, filePath) = storyContent.getOrThrow()

            Log.d(LOG_TAG, "Successfully fetch story content. body=$content, filePath=$filePath")

            artifact.body = content
            artifact.filePath = filePath
            // Example: a blank description with a 500-character story becomes the story's first
            // 200 characters, while a non-blank description is kept.
            artifact.description = artifact.description.takeIfNotBlank() ?: content.take(200)

            // Written after filePath and description are set, so the next read finds the cached
            // file without a download.
            db.artifactDao().update(artifact)
        }
    }

    //endregion

    //region Photos

    /**
     * Loads the photo at [url] through Glide, from its cache when there.
     */
    suspend fun getPhotoItem(glideRequests: GlideRequests, url: String?, signature: MediaStoreSignature): PhotoItem? =
        withContext(Dispatchers.IO) {
            // PhotoItemLoader is invoked with the IO coroutine scope that withContext provides.
            PhotoItemLoader(url, glideRequests, signature)(this)
        }

    /**
     * Blocking bridge for Java callers of getPhotoItem.
     */
    fun getPhotoItemJava(glideRequests: GlideRequests, url: String?, signature: MediaStoreSignature): PhotoItem? =
        runBlocking(Dispatchers.IO) { getPhotoItem(glideRequests, url, signature) }

    /** Whether the photo at [url], uploaded at [uploadTime], is in Glide's cache. */
    suspend fun isPhotoInCache(glideRequests: GlideRequests, url: String?, uploadTime: Long): Boolean =
        org.welraria.mobile.artifact.isPhotoInCache(url, glideRequests, uploadTime)

    //endregion

    //region Whole cache

    /** Removes every artifact, artifact list and album from the database. */
    fun deleteAll() {
        // Reference tables are cleared before the lists, albums and artifacts they point at, and
        // artifacts are cleared last.
        runBlocking(Dispatchers.IO) {
            db.artifactListDao().deleteAllCrossRefs()
            db.artifactListDao().deleteAllLists()
            db.albumDao().deleteAllCrossRefs()
            db.albumDao().deleteAllLists()
            db.albumDao().deleteAllAlbums()
            db.artifactDao().deleteAll()
        }
    }

    /** Expires every artifact, artifact list and album, so they are fetched again on the next read. */
    fun expireAll() {
        // Expiry only marks rows and removes nothing; the next reads fetch the marked lists,
        // albums and artifacts again.
        runBlocking(Dispatchers.IO) {
            db.artifactListDao().expireAllLists()
            db.albumDao().expireAllLists()
            db.albumDao().expireAllAlbums()
            db.artifactDao().expireAll()
        }
    }

    //endregion

    /** A request to the server did not succeed. */
    class FailedRequestException(message: String) : Exception(message)

    /**
     * The factory is supplied through SingletonHolder. getInstance passes the application context,
     * so the one instance never holds an activity.
     */
    companion object : SingletonHolder<ArtifactRepository, Context>(artifactRepositoryFactory) {
        val LOG_TAG: String = ArtifactRepository::class.java.simpleName

        /** Key of the signed-in user's own uploads in the artifact lists. */
        const val MY_UPLOADS_KEY = "MY_UPLOADS_KEY"

        /**
         * Get the instance of this repository. There is only one instance for the entire application.
         */
        @JvmStatic
        override fun getInstance(arg: Context): ArtifactRepository = super.getInstance(arg.applicationContext)
    }
}

/**
 * Used by flatMapToArtifacts. sortedWith is stable, so artifacts with equal dates keep the order
 * left by distinctBy. Example: dates 5, null and 9 sort to 9, 5, null.
 */
private class ArtifactRepositoryFlatMapToArtifactsComparator : Comparator<ArtifactEntity> {
    override fun compare(first: ArtifactEntity, second: ArtifactEntity): Int {
        // Newest uploadDate first; null dates sort last.
        return compareValues(second.uploadDate, first.uploadDate)
    }
}

/**
 * The same ordering for memories, applied again after asMemory so that it sorts by
 * Memory.uploadDate.
 */
private class ArtifactRepositoryFlatMapToMemoriesComparator : Comparator<Memory> {
    override fun compare(first: Memory, second: Memory): Int {
        // Newest uploadDate first; null dates sort last.
        return compareValues(second.uploadDate, first.uploadDate)
    }
}
