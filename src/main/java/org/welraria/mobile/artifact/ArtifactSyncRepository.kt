/*
 * Keeps a local queue of photos, audio, PDFs and stories and pushes it to the memories server. The
 * submit methods copy the content into SyncManager's queued files directory, insert a database row
 * carrying a sync status, add it to the cached artifact lists and schedule a background work
 * request. syncNewArtifacts, syncEditedArtifacts and syncDeletedArtifacts later read rows by
 * status (NEW, EDIT, DELETE) and send each one through the client for its type. Each upload
 * response is reconciled with the local row by a process*Upload extension: it waits for server
 * image processing, tags a person in the tree app, fills albums and the uploads list, moves tag
 * ids and posts EventBus events. Retryable failures raise an attempt counter up to 10, while other
 * failures notify the user and remove the local row, so a row must be inserted by a submit method
 * before a sync call can find it.
 */
package org.welraria.mobile.artifact

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.util.Date
import java.util.MissingFormatArgumentException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.artifact.AssociatedArtifactCrossRef
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.PhotoListChangedEvent
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.CachedPersonClient
import org.welraria.mobile.data.FSAudioClient
import org.welraria.mobile.data.FSBaseMemoryClient
import org.welraria.mobile.data.FSPdfClient
import org.welraria.mobile.data.FSPhotosClient
import org.welraria.mobile.data.FSStoriesClient
import org.welraria.mobile.data.RetrofitBaseClientGenerator
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.db.QueuedSource
import org.welraria.mobile.events.AudioListChangedEvent
import org.welraria.mobile.events.PdfListChangedEvent
import org.welraria.mobile.events.PhotoUploadedEvent
import org.welraria.mobile.events.StoryListChangedEvent
import org.welraria.mobile.extensions.equalsAny
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.manager.SyncManager
import org.welraria.mobile.memories.client.MemoriesClient
import org.welraria.mobile.memories.utility.TagListRepository
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.ContentUriProvider
import org.welraria.mobile.utility.FSLog
import org.welraria.mobile.utility.FsFileUtils
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.MediaType
import org.welraria.mobile.utility.copyToMediaStore
import org.welraria.mobile.utility.inputStreamToString
import org.welraria.mobile.worker.syncNewMessagesWorkRequest
import org.welraria.shared.constants.memories.ArtifactCategory
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.constants.memories.VisibilityType
import org.welraria.shared.constants.persistence.SyncStatus
import org.welraria.shared.utility.AppExecutors

/**
 * Handles syncing of artifacts with the WelraRia server.
 * It is a singleton class obtained via the [ArtifactSyncRepository.getInstance] method.
 */
@Suppress("LargeClass")
class ArtifactSyncRepository internal constructor(
    val context: Context,
    val db: AppDatabase = AppDatabase.getInstance(context, AppExecutors()),
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) {
    /**
     * These getters call getInstance on every access, so the repository holds no client reference
     * of its own and always uses whatever instance the client's holder returns for this context.
     */
    private val fsAudioClient: FSAudioClient
        get() = FSAudioClient.getInstance(context)
    private val fsPhotosClient: FSPhotosClient
        get() = FSPhotosClient.getInstance(context)
    private val fsStoriesClient: FSStoriesClient
        get() = FSStoriesClient.getInstance(context)
    private val fsPdfClient: FSPdfClient
        get() = FSPdfClient.getInstance(context)
    private val artifactRepository: ArtifactRepository
        get() = ArtifactRepository.getInstance(context)

    /**
     * Photo entry point: fixes the type to PHOTO and visibility to PUBLIC and forwards everything
     * else. Passing a queuedSource marks the row as a source and routes the work request through
     * SyncManager.enqueueSource; passing a contentUri makes the copy come from that Uri instead of
     * filePath. Returns the inserted entity with its row id, or null when any step fails.
     */
    suspend fun submitPhotoForUpload(
        isDocument: Boolean,
        deleteOriginalFile: Boolean,
        enqueueWorker: Boolean,
        albumId: Long = 0,
        filePath: String? = null,
        pidToTag: String? = null,
        title: String? = null,
        queuedSource: QueuedSource? = null,
        queuedStory: ArtifactEntity? = null,
        contentUri: Uri? = null): ArtifactEntity? {
        return submitArtifactForUpload(
            artifactType = ArtifactType.PHOTO,
            filePath = filePath,
            deleteOriginalFile = deleteOriginalFile,
            visibilityType = VisibilityType.PUBLIC,
            isDocument = isDocument,
            albumId = albumId,
            pidToTag = pidToTag,
            title = title,
            queuedSource = queuedSource,
            queuedStory = queuedStory,
            contentUri = contentUri,
            enqueueWorker = enqueueWorker)
    }

    /**
     * Audio entry point: a null albumId becomes 0, which later means no album. attachToArtifactId
     * is stored on the row, and when it is above 0 processAudioUpload associates the uploaded
     * audio with that server artifact and skips person tagging. The work request is enqueued
     * because the default enqueueWorker is true.
     */
    suspend fun submitAudioForUpload(
        filePath: String?,
        pidToTag: String?,
        title: String?,
        deleteOriginalFile: Boolean,
        albumId: Long?,
        attachToArtifactId: Long): ArtifactEntity? {
        return submitArtifactForUpload(
            artifactType = ArtifactType.AUDIO,
            filePath = filePath,
            deleteOriginalFile = deleteOriginalFile,
            visibilityType = VisibilityType.PUBLIC,
            isDocument = false,
            albumId = albumId ?: 0L,
            pidToTag = pidToTag,
            title = title,
            body = null,
            attachToArtifactId = attachToArtifactId)
    }

    /**
     * PDF entry point with PUBLIC visibility, no attachment and album 0 unless given; the work
     * request is enqueued through the default enqueueWorker.
     */
    suspend fun submitPdfForUpload(
        filePath: String?,
        deleteOriginalFile: Boolean,
        pidToTag: String?,
        title: String? = null,
        albumId: Long = 0L): ArtifactEntity? {
        return submitArtifactForUpload(
            artifactType = ArtifactType.PDF,
            filePath = filePath,
            deleteOriginalFile = deleteOriginalFile,
            visibilityType = VisibilityType.PUBLIC,
            isDocument = false,
            albumId = albumId,
            pidToTag = pidToTag,
            title = title,
            body = null,
            attachToArtifactId = null)
    }

    /**
     * Story entry point: there is no source file, so submitArtifactForUpload writes body into a
     * text file named after the title, and associatedArtifacts are linked to the new row once it
     * has an id.
     */
    suspend fun submitStoryForUpload(
        pidToTag: String?,
        title: String?,
        body: String?,
        visibilityType: VisibilityType,
        albumId: Long,
        associatedArtifacts: List<ArtifactEntity>
        ): ArtifactEntity? {
        return submitArtifactForUpload(
            artifactType = ArtifactType.STORY,
            filePath = null,
            deleteOriginalFile = false,
            visibilityType = visibilityType,
            isDocument = false,
            albumId = albumId,
            pidToTag = pidToTag,
            title = title,
            body = body,
            attachToArtifactId = null,
            associatedArtifacts = associatedArtifacts)
    }

    /**
     * Shared submit path. The order is fixed: copy the content into the queued directory, read
     * photo dimensions, insert the row, add it to the cached lists, link story associations,
     * enqueue work, post MemoryAddedEvent and only then delete the original file, so the original
     * is kept whenever an earlier step throws. Any Exception is logged and turns into a null
     * result.
     */
    private suspend fun submitArtifactForUpload(
        artifactType: ArtifactType,
        filePath: String?,
        deleteOriginalFile: Boolean,
        visibilityType: VisibilityType,
        isDocument: Boolean = false,
        albumId: Long,
        pidToTag: String?,
        title: String?,
        body: String? = null,
        queuedSource: QueuedSource? = null,
        queuedStory: ArtifactEntity? = null,
        attachToArtifactId: Long? = null,
        contentUri: Uri? = null,
        associatedArtifacts: List<ArtifactEntity> = emptyList(),
        enqueueWorker: Boolean = true
    ): ArtifactEntity? {
        try {
            Log.d(LOG_TAG, "submitting $artifactType artifact for upload. enqueueWorker=$enqueueWorker")
            // First copy the file to the queued files dir
            var origFile: File? = null
            // Picks the content source: a contentUri wins over filePath; any non-story type with
            // neither yields null and is rejected just below; stories always write their body text
            // to a new file.
            val newFilePath =
                if (contentUri != null) {
                    Log.d(LOG_TAG, "contentUri is not null")
                    FsFileUtils.copyContentUriToScopedExternalCacheFileJava(
                        context,
                        context.contentResolver,
                        contentUri,
                        SyncManager.getInstance(context).queuedFilesDir
                    )
                } else if (artifactType != ArtifactType.STORY) {
                    // origFile is assigned only on this branch, so deleteOriginalFile has an
                    // effect only for a plain file path, never for a content Uri or a story.
                    filePath?.let {
                        Log.d(LOG_TAG, "contentUri is null, filePath is not")
                        origFile = File(filePath)
                        SyncManager.getInstance(context).copyFileToQueuedDir(origFile!!)
                    }
                } else {
                    // Every character outside ASCII letters and digits becomes an underscore, so
                    // the title "Mom's trip!" is saved as "Mom_s_trip_.txt"; a null title gives
                    // the file name "null.txt" through the string template.
                    val cleanedPsdId = title?.replace("[^A-Za-z0-9]".toRegex(), "_")
                    SyncManager.getInstance(context)
                        .saveTextFileToQueuedDir(body, "$cleanedPsdId.txt")
                }

            // The thrown Exception is caught at the end of this method, which then returns null
            // without inserting anything.
            if (newFilePath == null) throw Exception("newFilePath was null, aborting.")

            val file = File(newFilePath)
            val localUri = Uri.fromFile(file).toString()

            // Width and height stay 0 for every type but PHOTO.
            var width = 0
            var height = 0
            if (artifactType == ArtifactType.PHOTO) {
                // Get dimensions
                val bitmapOptions = GraphicsUtil.getImageFileDimensions(newFilePath)

                // For a photo rotated to portrait by its EXIF data, the image file width and height are swapped,
                // so flip them to get the aspect ratio that is shown.
                val imageAbsolutePath = newFilePath
                val rotation = GraphicsUtil.getExifRotation(imageAbsolutePath)
                // Example: a file stored as 4000 wide and 3000 high with EXIF rotation 90 is
                // recorded as width 3000 and height 4000; rotations 0 and 180 keep the stored
                // values.
                if (rotation == 90 || rotation == 270) {
                    width = bitmapOptions.outHeight
                    height = bitmapOptions.outWidth
                } else {
                    width = bitmapOptions.outWidth
                    height = bitmapOptions.outHeight
                }
            }

            // Save the newly "queued" artifact to the db
            val queuedArtifactEntity = ArtifactEntity.createQueuedArtifact(
                artifactType,
                isDocument,
                queuedSource != null,
                queuedStory != null,
                newFilePath,
                visibilityType,
                localUri,
                pidToTag,
                title,
                body,
                attachToArtifactId,
                albumId,
                height,
                width
            )
            // Every later step uses this row id: the list upserts, the association cross-refs,
            // queuedSource.queuedPhotoId and the id of any error notification for this artifact.
            val insertId = db.artifactDao().insert(queuedArtifactEntity)
            // Now that we have a row id from the DB, update the entity with the row id.
            val newArtifactWithId = queuedArtifactEntity.copy(_id = insertId)

            // Add the new queued artifact to the MY_UPLOADS_KEY and pidToTag artifact lists in our local cache.
            // All new memories will be added to the MY_UPLOADS_KEY artifact list
            artifactRepository.upsertIntoArtifactList("MY_UPLOADS_KEY", artifactType, false, newArtifactWithId)
            // And if there was a pid passed in and it wasn't "MY_UPLOADS_KEY" then add the new artifact to that ArtifactList as well
            if (pidToTag != null && pidToTag != "MY_UPLOADS_KEY") {
                artifactRepository.upsertIntoArtifactList(pidToTag, artifactType, false, newArtifactWithId)
            }

            // Enqueue any artifacts associated with the story.
            if (newArtifactWithId.type == ArtifactType.STORY) {
                // The Boolean returned by enqueueAssociatedArtifacts is ignored, so a failed
                // association does not make this submission return null.
                enqueueAssociatedArtifacts(
                    localStory = newArtifactWithId,
                    associatedArtifacts = associatedArtifacts
                )
            }

            // Enqueue the sync worker to upload the new artifact
            if (enqueueWorker) {
                // queuedSource is mutated in place with the new row id and queued file path before
                // SyncManager receives it together with the work request.
                if (queuedSource != null) {
                    queuedSource.queuedPhotoId = newArtifactWithId._id
                    queuedSource.url = newArtifactWithId.filePath
                    SyncManager.getInstance(context)
                        .enqueueSource(syncNewArtifactsWorkRequest(context), queuedSource)
                } else {
                    syncNewArtifactsWorkRequest(context).enqueue()
                }
            }

            // Let listeners know that a memory was added
            EventBus.getDefault().post(MemoryAddedEvent(newArtifactWithId))

            // Now that the file has been copied to the queuedFilesDir and a new "queued" row has been inserted in the DB,
            // delete the file that was passed to this fn.
            if (deleteOriginalFile) {
                // Runs after the row exists, so a throw before this point leaves the caller's file
                // untouched.
                origFile?.delete()
            }

            return newArtifactWithId
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Error occurred while submitting artifact for upload", e)
            return null
        }
    }

    /**
     * Local-only rows are removed at once together with their file; rows known to the server get
     * the DELETE status and are removed later by syncDeletedArtifacts. Returns false only when
     * something throws; an id with no matching row still returns true.
     */
    suspend fun submitArtifactToDelete(id: ArtifactId?, enqueueWorker: Boolean = true) : Boolean {
        try {

            val artifact = artifactRepository.selectArtifact(id, true)
            artifact?.let {
                // A local-only row has nothing on the server to tombstone, so deleting the row and
                // its file finishes the deletion.
                if (artifact.isLocalOnly()) {
                    Log.d(LOG_TAG, "submitArtifactToDelete: artifact $id was local only, removing it from the database.")
                    db.artifactDao().delete(artifact)
                    artifact.filePath?.takeIfNotBlank()?.let{safePath ->
                        File(safePath).delete()
                    }
                } else {
                    Log.d(LOG_TAG, "submitArtifactToDelete: artifact $id is not local, giving it the DELETE sync status.")
                    artifactRepository.setSyncStatus(id, SyncStatus.DELETE)

                    // Passing enqueueWorker false lets a caller that marks many rows, such as
                    // deleteQueuedArtifactsForTypes, schedule the deletion work only once.
                    if (enqueueWorker) {
                        syncDeletedArtifactsWorkRequest(context).enqueue()

                    }
                }
            }
        } catch (throwable: Throwable) {
            return false
        }
        return true
    }

    /**
     * Marks an existing entity for editing. The passed object itself is mutated: its status
     * becomes EDIT, pidToTag is overwritten (null clears it) and isSource follows queuedSource.
     * The same instance is returned, or null when any Throwable occurs.
     */
    suspend fun submitArtifactToEdit(
        artifact: ArtifactEntity,
        pidToTag: String? = null,
        queuedSource: QueuedSource? = null,
        associatedArtifacts: List<ArtifactEntity> = emptyList()
    ): ArtifactEntity? {
        return try {
            Log.d(
                LOG_TAG,
                "submitArtifactToEdit, artifact=$artifact, pidToTag=$pidToTag, associatedArtifacts=$associatedArtifacts"
            )
            artifact.syncStatus = SyncStatus.EDIT
            artifact.pidToTag = pidToTag
            artifact.isSource = queuedSource != null
            if (artifact.type == ArtifactType.STORY){
                // The story text is written again under originalFileName, and filePath and url are
                // pointed at that file so processStoryContentEdit reads the new text when the edit
                // syncs.
                val filePath = SyncManager.getInstance(context).
                saveTextFileToQueuedDir(artifact.body, artifact.originalFileName)
                artifact.filePath = filePath
                artifact.url = Uri.fromFile(File(filePath)).toString()
            }
            // With a person id the entity also joins that person's list for its type; without one
            // it is only upserted into the cache.
            if (pidToTag != null) {
                artifactRepository.upsertIntoArtifactList(
                    pidToTag,
                    artifact.type,
                    false,
                    artifact
                )
            } else {
                artifactRepository.upsertArtifacts(false, artifact)
            }
            // Stories get their associations rebuilt and three events: one for the content
            // carrying the new body, one for the title and one for the story list.
            if (artifact.type == ArtifactType.STORY) {
                enqueueAssociatedArtifacts(artifact, associatedArtifacts)
                EventBus.getDefault().post(
                             MemoryChangedEvent(
                                 ArtifactAdapter.toDomainFromEntity(artifact),
                                 MemoryChangedEvent.MEMORY_CHANGED_CONTENT_UPDATED,
                                 artifact.body
                             )
                         )
                EventBus.getDefault()
                    .post(MemoryChangedEvent(ArtifactAdapter.toDomainFromEntity(artifact),  MemoryChangedEvent.MEMORY_CHANGED_TITLE_UPDATED))
                EventBus.getDefault().post(StoryListChangedEvent(artifact.serverId))
            }



            // queuedSource receives the row id so SyncManager can relate the source to this
            // artifact before the edit work runs.
            if (queuedSource != null) {
                queuedSource.queuedPhotoId = artifact._id
                SyncManager.getInstance(context).enqueueSource(
                    syncEditedArtifactsWorkRequest(context),
                    queuedSource
                )
            } else {
                syncEditedArtifactsWorkRequest(context).enqueue()
            }
            artifact
        } catch (ex: Throwable) {
            Log.e(LOG_TAG, "Failed to submit artifact to edit. artifact=$artifact", ex)
            null
        }
    }

    /**
     * Each queued artifact of the given types goes through submitArtifactToDelete. Example with
     * three artifacts: indexes 0 and 1 pass false and index 2 passes true, so at most one deletion
     * work request is scheduled; an empty list schedules none. Local-only artifacts are removed at
     * once whatever the flag.
     */
    suspend fun deleteQueuedArtifactsForTypes(vararg artifactTypes: ArtifactType) {
        ArtifactRepository.getInstance(context).getQueuedArtifactsForTypes(*artifactTypes)
            .let { artifactList ->
                artifactList.forEachIndexed { index, artifact ->
                    // Only the last deletion enqueues the sync worker.
                    val isLastArtifact = index == artifactList.lastIndex
                    submitArtifactToDelete(artifact.anyValidId, isLastArtifact)
                }
            }
    }

    //region Throwing Wrappers
    fun deleteQueuedArtifactsForTypesJava(vararg artifactTypes: ArtifactType) {
        // runBlocking holds the calling thread until every deletion has been submitted.
        runBlocking {
            deleteQueuedArtifactsForTypes(*artifactTypes)
        }
    }
    //endregion

    //region Create & Update Enqueued
    //Updates a story that is already queued for upload.
    /**
     * Updates a story that is already queued for upload.
     * @param id the id to find the story
     * @param pid the pid of the story
     * @param title the title of the story; used for text file name
     * @param body the text of the story
     * @param visibilityType [VisibilityType]
     * @param associatedArtifacts [List] of [ArtifactEntity] that are associated with this story and/or added by the user
     * @return [ArtifactEntity] story that was updated in the DB or null if error
     */
    suspend fun updateEnqueuedStory(
        id: ArtifactId?,
        pid: String,
        title: String,
        body: String,
        visibilityType: VisibilityType,
        associatedArtifacts: List<ArtifactEntity>,
    ) : ArtifactEntity? {
        // Rewrites a queued story. The title gives the new text file name with the same sanitizing
        // as on submit, for example "A/B" becomes "A_B.txt". Returns null when the row is missing
        // or when anything throws.
        return try {
            val artifactRepo = artifactRepository
            val artifact = artifactRepo.selectArtifact(id, false)
                ?: return null
            val sanitizedFilename = title.replace("[^A-Za-z0-9]".toRegex(), "_") + ".txt"
            FSLog.d(LOG_TAG, "saving story to $sanitizedFilename")
            val mediaFilePath = SyncManager.getInstance(context).saveTextFileToQueuedDir(body, sanitizedFilename)
            // copy keeps the row id and sync status, so the update replaces the same row and the
            // status chosen below is the one the story already had; lruTime is set to the current
            // time.
            val updatedArtifact = artifact.copy(
                title = title,
                url = Uri.fromFile(File(mediaFilePath)).toString(),
                filePath = mediaFilePath,
                visibility = visibilityType,
                pidToTag = pid,
                lruTime = System.currentTimeMillis()
            )
            // body is assigned on the copy after it is built rather than passed to copy.
            updatedArtifact.body = body
            db.artifactDao().update(updatedArtifact)
            // The association rows are rebuilt from associatedArtifacts after the story row is
            // updated, so the links match the list given here.
            enqueueAssociatedArtifacts(updatedArtifact, associatedArtifacts)
            // Schedule the sync work matching the story's pending change
            when (updatedArtifact.syncStatus) {
                // A status other than DELETE, NEW or EDIT schedules no work; the row and its text
                // file are still updated.
                SyncStatus.DELETE -> syncDeletedArtifactsWorkRequest(context).enqueue()
                SyncStatus.NEW -> syncNewArtifactsWorkRequest(context).enqueue()
                SyncStatus.EDIT -> syncEditedArtifactsWorkRequest(context).enqueue()
                else -> {}
            }
            // The event carries the new body so listeners can show the text without reading the
            // file.
            EventBus.getDefault().post(
                MemoryChangedEvent(
                    ArtifactAdapter.toDomainFromEntity(
                        updatedArtifact
                    ), MemoryChangedEvent.MEMORY_CHANGED_CONTENT_UPDATED, body)
            )
            updatedArtifact
        } catch (t: Throwable) {
            null
        }
    }
    //endregion

    //region Enqueue Associated Artifacts
    //Links the associated artifacts to the story, enqueuing local-only ones and persisting others missing from the DB
    /**
     * Links the associated artifacts to the story, enqueuing local-only ones and persisting others missing from the DB
     * @param associatedArtifacts [List] of [ArtifactEntity] that are associated with this story and/or added by the user
     * @param localStory [ArtifactEntity] to associate with
     * @return true if associated artifacts are enqueued successfully
     */
    private suspend fun enqueueAssociatedArtifacts(
        localStory: ArtifactEntity,
        associatedArtifacts: List<ArtifactEntity>
    ) : Boolean {
        // Replaces the story's associations with the given list. Existing cross-refs of the story
        // are deleted first; local-only artifacts are then submitted as new uploads tied to this
        // story, and the rest are looked up or inserted. Returns false on any Throwable, keeping
        // the links made before it.
        return try {
            val dao = db.artifactDao()
            dao.deleteAssociationsFromArtifact(localStory._id)

            // Each link is stored in both directions, story to artifact and artifact to story, so
            // the association can be read from either row.
            suspend fun update(artifactId : Long) {
                dao.insertAssociatedArtifactCrossRef(
                    AssociatedArtifactCrossRef(
                        localStory._id,
                        artifactId
                    )
                )
                dao.insertAssociatedArtifactCrossRef(
                    AssociatedArtifactCrossRef(
                        artifactId,
                        localStory._id
                    )
                )
            }


            for (artifact in associatedArtifacts) {
                if (artifact.isLocalOnly()) {
                    // Associated local files are queued as PUBLIC uploads with album 0 and no
                    // person, and queuedStory marks the new row as part of a story; the default
                    // enqueueWorker true schedules the upload work for each one.
                    val associatedQueuedArtifact = submitArtifactForUpload(
                        artifact.type,
                        artifact.filePath,
                        false,
                        VisibilityType.PUBLIC,
                        false,
                        0L,
                        null,
                        artifact.title,
                        queuedStory = localStory
                    )

                    // A null result means that upload could not be queued, so that artifact gets
                    // no link and the loop goes on.
                    if (associatedQueuedArtifact != null) {
                        update(associatedQueuedArtifact._id)
                    }
                }
                else {
                    val artifactEntity = artifactRepository.selectArtifact(
                        artifact.anyValidId,
                        false
                    )
                    // An artifact not yet in the local database is inserted first, so the
                    // cross-ref always points at an existing row id.
                    val artifactId = artifactEntity?._id
                        ?: db.artifactDao().insert(artifact)
                    update(artifactId)
                }
            }

            true
        } catch (t: Throwable) {
            return false
        }
    }
    //endregion

    /**
     * Gets all the artifacts with [SyncStatus.NEW] from [db] and uploads each of them.
     * Returns true only if no upload needs a retry; any failure yields false.
     */
    suspend fun syncNewArtifacts() : Boolean {
        // Every NEW row is uploaded because map runs over the whole list before all is checked.
        // Example: three rows where the second asks for a retry give [true, false, true] and so
        // false. An empty list gives true, and any Throwable, a coroutine cancellation included,
        // gives false.
        return runCatching {
            Log.d(LOG_TAG, "syncing new artifacts")
            val localArtifacts = db.artifactDao().selectArtifactsBySyncStatus(SyncStatus.NEW)
            Log.d(LOG_TAG, "there are ${localArtifacts.size} artifacts with a ${SyncStatus.NEW} SyncStatus")

            // try uploading each artifact
            localArtifacts.map { artifact ->
                uploadArtifact(artifact).shouldRetry.also {
                    Log.d(LOG_TAG, "synced new artifact=$artifact, success=${!it}")
                }.not()
            }.all { it }
        }.getOrElse { false }
    }

    /**
     * Gets all the artifacts with [SyncStatus.EDIT] from [db] and pushes the edits of each of them.
     * Returns true only if every edit succeeded; any failure yields false.
     */
    suspend fun syncEditedArtifacts() = runCatching {
        // map pushes every edit before all inspects the results, so one failed edit does not stop
        // the others; an empty list yields true.
        val editedArtifacts = db.artifactDao().selectArtifactsBySyncStatus(SyncStatus.EDIT)
        Log.d(LOG_TAG, "there are ${editedArtifacts.size} artifacts with a ${SyncStatus.EDIT} SyncStatus")

        // upload edits to each artifact
        editedArtifacts.map { artifact ->
            editArtifact(artifact).also {
                Log.d(LOG_TAG, "synced edited artifact=$artifact, success=$it")
            }
        }.all { it }
    }.getOrElse { false }

    /**
     * Gets all the artifacts with [SyncStatus.DELETE] from [db] and deletes each of them.
     * Returns true only if every deletion succeeded; any failure yields false.
     */
    suspend fun syncDeletedArtifacts() = runCatching {
        // As with edits, every DELETE row is processed before the results are combined; an empty
        // list yields true.
        val deletedArtifacts = db.artifactDao().selectArtifactsBySyncStatus(SyncStatus.DELETE)
        Log.d(LOG_TAG, "there are ${deletedArtifacts.size} artifacts with a ${SyncStatus.DELETE} SyncStatus")

        // delete each from source
        deletedArtifacts.map { artifact ->
            deleteArtifact(artifact).also {
                Log.d(LOG_TAG, "synced deleted artifact=$artifact, success=$it")
            }
        }.all { it }
    }.getOrElse { false }

    /**
     * Uploads one row through the client for its type, hands the response to the matching
     * process*Upload extension, posts the list change event only when a server artifact came back,
     * and resets sync parameters on that result. A missing filePath or any Throwable yields a
     * result with no server artifact and shouldRetry false.
     */
    private suspend fun uploadArtifact(localArtifact: ArtifactEntity): ProcessedArtifactResult {
        return try {
            val localFile = File(localArtifact.filePath ?: throw MissingFormatArgumentException("Could not upload artifact=$localArtifact, missing filePath"))
            when (localArtifact.type) {
                ArtifactType.AUDIO -> {
                    // A null attachToArtifact is sent as 0, meaning the audio is not attached to
                    // anything.
                    FSAudioClient.getInstance(context).uploadAudioFromFile(
                        localFile.path,
                        null,
                        localArtifact.title,
                        localArtifact.attachToArtifact ?: 0L
                    ).processAudioUpload(localFile, localArtifact)
                        .postChangeEvent(AudioListChangedEvent())
                }
                ArtifactType.PHOTO -> {
                    FSPhotosClient.getInstance(context).uploadPhotoFromFile(localFile.path)
                        .processPhotoUpload(localFile, localArtifact)
                        .postChangeEvent(PhotoListChangedEvent())
                }
                ArtifactType.STORY -> {
                    // The progress callback is a no-op and a null title is sent as an empty
                    // string.
                    FSStoriesClient.getInstance(context).uploadStoryFromFile(localFile.path, { _, _ -> }, localArtifact.title.orEmpty())
                        .processStoryUpload(localFile, localArtifact)
                        .postChangeEvent(StoryListChangedEvent(localArtifact.anyValidId))
                }
                ArtifactType.PDF -> {
                    FSPdfClient.getInstance(context).uploadPdfFromFile(localFile.path, null)
                        .processPdfUpload(localFile, localArtifact)
                        .postChangeEvent(PdfListChangedEvent())
                }
                // UNKNOWN rows cannot be uploaded, so they are removed locally and reported
                // without a server artifact.
                ArtifactType.UNKNOWN -> {
                    artifactRepository.deleteArtifactLocally(localArtifact.anyValidId)
                    ProcessedArtifactResult(localArtifact, null)
                }
            }.also {
                // updateSyncStatus runs for every branch of the when; results without a server
                // artifact, such as UNKNOWN, reset nothing.
                updateSyncStatus(it)
            }
        } catch (ex: Throwable) {
            ProcessedArtifactResult(localArtifact, null)
        }
    }

    // Resets the sync parameters once the artifact exists on the server.
    private suspend fun updateSyncStatus(result: ProcessedArtifactResult) {
        result.serverArtifact?.also {
            // A result with a null serverArtifact leaves the row's sync fields as they were, so
            // the row stays as it is unless the upload handler already deleted it.
            artifactRepository.resetSyncParameters(result.localArtifact.anyValidId)
        }
    }


    /**
     * Builds a Gson-based Retrofit MemoriesClient for each call and reports isSuccessful, which is
     * true only for a 2xx HTTP response; any Throwable gives false.
     */
    suspend fun tombstoneMemory(id: ArtifactId.Server): Boolean = try {
        RetrofitBaseClientGenerator.getInstance(context).createGsonClient(MemoriesClient::class.java)
            .tombstoneArtifact(id.value).isSuccessful
    } catch (ex: Throwable) {
        false
    }

    /**
     * Delete asset locally & remotely
     */
    private suspend fun deleteArtifact(artifact: ArtifactEntity): Boolean {
        // A row with a server id is first tombstoned on the server by type; a false result leaves
        // the row in DELETE for the next run. On success the associated rows are gathered, the
        // artifact is removed locally, and after a one-second pause each associated artifact is
        // expired and fetched again. A row without a server id is only removed locally. Any
        // Throwable yields false.
        return try {
            if (artifact.serverId != null) {
                val successDeleting: Boolean = when (artifact.type) {
                    ArtifactType.PHOTO -> processPhotoDeletion(artifact.serverId!!)
                    ArtifactType.AUDIO -> processAudioDeletion(artifact.serverId!!)
                    ArtifactType.STORY -> processStoryDeletion(artifact.serverId!!, artifact)
                    ArtifactType.PDF -> processPdfDeletion(artifact.serverId!!)
                    // UNKNOWN rows have nothing to tombstone and count as deleted.
                    ArtifactType.UNKNOWN -> true
                }
                if (!successDeleting) {
                    false
                } else {
                    // Collect the artifacts associated with this one before it is removed
                    val associatedArtifactEntities: MutableList<ArtifactEntity> = mutableListOf()
                    // Each cross-ref's localArtifactId2 is looked up by local id; cross-refs whose
                    // partner row no longer exists are skipped.
                    val relationships: List<AssociatedArtifactCrossRef> = artifactRepository.selectAssociations(artifact.localId)
                    relationships.forEach { relationship ->
                        db.artifactDao().selectByLocalId(relationship.localArtifactId2)?.let { entity ->
                            associatedArtifactEntities.add(entity)
                        }
                    }
                    Log.d(LOG_TAG,"deleteArtifact: ${artifact.serverId} was deleted successfully, removing it from the database.")
                    // The associated entities were collected above, so this local removal does not
                    // lose the list of artifacts to refresh.
                    artifactRepository.deleteArtifactLocally(artifact, true)

                    // Wait briefly before refreshing the associated artifacts
                    delay(1000)

                    // Each associated artifact is marked expired in the repository and then
                    // requested again by server id, so the repository reloads it after the
                    // deletion.
                    associatedArtifactEntities.forEach { associatedArtifactEntity ->
                        artifactRepository.expireArtifact(associatedArtifactEntity.serverId)
                        artifactRepository.getArtifact(associatedArtifactEntity.serverId, false)
                    }
                    true
                }
            } else {
                Log.d(LOG_TAG,"deleteArtifact: $artifact was local only, removing it from the database.")
                artifactRepository.deleteArtifactLocally(artifact, true)
                true
            }
        } catch (t: Throwable) {
            false
        }
    }

    // Routes an edited artifact to the sync path for its type; artifacts without a server id
    // only get their sync parameters reset.
    private suspend fun editArtifact(artifact: ArtifactEntity): Boolean {
        // Routes an EDIT row to the handler for its type and returns the handler's Boolean; a
        // false makes syncEditedArtifacts report false. Audio, photo and PDF differ only in the
        // client and the string shown when tagging fails; photos also run updateQueuedSource
        // first.
        try {
            return artifact.serverId?.let { artifactId ->
                when (artifact.type) {
                    ArtifactType.AUDIO -> processArtifactLinkToPid(
                        fsAudioClient,
                        artifactId,
                        artifact,
                        R.string.sync_add_audio_upload_failed
                    )
                    ArtifactType.PHOTO -> {
                        updateQueuedSource(artifact)
                        processArtifactLinkToPid(
                            fsPhotosClient,
                            artifactId,
                            artifact,
                            R.string.sync_add_photo_upload_failed
                        )
                    }
                    // Stories have their own path because title, content and associations are each
                    // pushed to the server separately.
                    ArtifactType.STORY -> processStoryModify(artifact)
                    ArtifactType.PDF -> processArtifactLinkToPid(
                        fsPdfClient,
                        artifactId,
                        artifact,
                        R.string.sync_add_pdf_upload_failed
                    )
                    // UNKNOWN rows are dropped locally and the edit counts as done.
                    ArtifactType.UNKNOWN -> {
                        artifactRepository.deleteArtifactLocally(artifact.anyValidId)
                        true
                    }
                }
            } ?: run {
                // Without a server id there is nothing to edit remotely, so the pending edit is
                // cleared and counted as a success.
                artifactRepository.resetSyncParameters(artifact.anyValidId)
                true
            }

        } catch (ex: Exception) {
            Log.e(LOG_TAG, "Failed to sync edited artifact=$artifact")
            return false
        } catch (cx: CancellationException) {
            Log.e(LOG_TAG, "Failed to sync edited artifact=$artifact")
            return false
        }
    }

    /**
     * Lets the upload chains post a list change only for uploads that produced a server artifact,
     * and returns the receiver so the chain keeps its result.
     */
    private fun ProcessedArtifactResult.postChangeEvent(event: Any): ProcessedArtifactResult {
        if (serverArtifact != null) {
            EventBus.getDefault().post(event)
        }

        return this
    }

    /**
     * Reconciles the server's answer to a photo upload with the local artifact. On success the upload is
     * finished (processing, tagging, lists, album, analytics); on failure the user is notified or a retry
     * is requested. Any exception yields a result that asks for a retry.
     */
    private suspend fun FSBaseMemoryClient.UploadResponse.processPhotoUpload(
        tempFile: File,
        localArtifact: ArtifactEntity,
    ): ProcessedArtifactResult {
        // serverEntity keeps the local row id and the isSource flag, so later upserts replace the
        // queued row instead of adding a new one. The failure branch runs when the response lacks
        // an artifact or is not a success.
        return runCatching {
            val serverEntity = artifact?.asArtifactEntity()?.copy(_id = localArtifact._id, isSource = localArtifact.isSource)

            if (serverEntity == null || !isSuccess) {
                Log.e(LOG_TAG, "photo upload failed, responseCode=$responseCode, serverArtifact=$serverEntity")

                when (responseCode) {
                    FSBaseMemoryClient.ILLEGAL_FILE_SIZE_RESPONSE ->
                        memoryFailure(localArtifact, R.string.sync_add_photo_upload_too_big, tempFile)
                    HTTP_CONFLICT -> {
                        // On a conflict the temp file is copied into the MediaStore first, so the
                        // notification can open the photo after memoryFailure deletes the temp
                        // copy.
                        val uri = getMediaStoreUri(tempFile, MediaType.IMAGE)
                        memoryFailure(localArtifact, R.string.sync_add_photo_upload_duplicate, tempFile, uri)
                        tempFile.delete()
                        // When the conflict response names the existing server artifact, it is
                        // fetched and sent with the local photo in PhotoUploadedEvent.
                        artifact?.let { dto ->
                            val existingEntity = artifactRepository.getArtifact(ArtifactId.Server(dto.id), false)
                            EventBus.getDefault().post(
                                PhotoUploadedEvent(
                                    ArtifactAdapter.toDomainFromEntity(localArtifact),
                                    existingEntity?.let { ArtifactAdapter.toDomainFromEntity(it) }
                                )
                            )
                        }
                    }
                    else -> {
                        // The counter is raised before the check. Example: a row at 0 attempts
                        // goes to 1 and is retried; a row at 9 goes to 10, fails the check and
                        // falls through to memoryFailure, which notifies the user and removes the
                        // row.
                        if (isResponseCodeRetryable(responseCode)) {
                            localArtifact.attempts += 1
                            localArtifact.lastAttempt = Date().time
                            artifactRepository.upsertArtifacts(false, localArtifact)
                            // keep retrying until the attempt limit is reached
                            if (localArtifact.attempts < 10) {
                                return@runCatching ProcessedArtifactResult(localArtifact, serverEntity, true)
                            }
                            memoryFailure(localArtifact, R.string.failed_upload_photo_notification_body, tempFile)
                        } else {
                            // Codes that are neither retryable nor handled above, such as 400 or
                            // 404, give up at once.
                            memoryFailure(localArtifact, R.string.failed_upload_photo_notification_body, tempFile)
                        }
                    }
                }
            } else {
                // A successful response without a server id throws, which runCatching turns into a
                // retry result.
                val serverArtifactId = serverEntity.serverId
                    ?: throw MissingFormatArgumentException("Could not process photo upload for artifact=$localArtifact, missing artifactId from server")
                val isDoc = (localArtifact.contentCategories).contains(ArtifactContentCategory.DOCUMENT)

                // use the server's artifact once image processing is done, when it is available
                val processedEntity = fsPhotosClient.waitForUploadImageProcessing(serverEntity)
                    ?.asArtifactEntity()
                    ?.copy(_id = localArtifact._id)
                    ?: serverEntity

                // Only a first content category other than PHOTO is sent, and it is copied onto
                // processedEntity only if the server accepts it, so the cache never shows a
                // category the server rejected.
                localArtifact.contentCategories.firstOrNull()
                    ?.takeIf { it != ArtifactContentCategory.PHOTO }
                    ?.let { category ->
                        if (fsPhotosClient.updatePhotoContentCategory(serverArtifactId, category).isSuccess) {
                            processedEntity.contentCategories = localArtifact.contentCategories
                            processedEntity.contentCategory = localArtifact.contentCategory
                        }
                    }

                // Dimensions were already swapped by EXIF rotation on submit, so any non-zero
                // rotation here is recorded to Crashlytics as a non-fatal exception and the upload
                // continues.
                val exifRotation = GraphicsUtil.getExifRotation(tempFile.path)
                if (exifRotation != 0) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("PhotoUpload rotation ($exifRotation) missed for artifact: $serverArtifactId"))
                }

                // Only the app named "FS-Android-Tree" gets a sticky event and person tagging; a
                // sticky EventBus event stays available to subscribers that register after it is
                // posted.
                if (AppConfig.getSimpleAppName() != "FS-Android-Tree") {
                    EventBus.getDefault().post(
                        PhotoUploadedEvent(
                            ArtifactAdapter.toDomainFromEntity(localArtifact),
                            ArtifactAdapter.toDomainFromEntity(processedEntity)
                        )
                    )
                } else {
                    EventBus.getDefault().postSticky(
                        PhotoUploadedEvent(
                            ArtifactAdapter.toDomainFromEntity(localArtifact),
                            ArtifactAdapter.toDomainFromEntity(processedEntity)
                        )
                    )
                    val pidToTag = localArtifact.pidToTag
                    if (!pidToTag.isNullOrBlank()) {
                        // tagName is null when the person is not cached; it is passed to the
                        // tagging call as is.
                        val tagName = getTagName(pidToTag)
                        // Tagging uses the width and height stored on submit. A null result tells
                        // the user, but the upload itself still finishes below.
                        if (fsPhotosClient.hardTagTreePersonToMemory(
                                serverArtifactId.value,
                                pidToTag,
                                tagName,
                                localArtifact.width,
                                localArtifact.height
                            ) != null
                        ) {
                            artifactRepository.upsertIntoArtifactList(pidToTag, ArtifactType.PHOTO, false, processedEntity)
                        } else {
                            notifyUserOfUploadError(localArtifact, context.getString(R.string.sync_add_photo_upload_failed))
                        }
                    }
                }

                artifactRepository.upsertIntoArtifactList("MY_UPLOADS_KEY", ArtifactType.PHOTO, false, processedEntity)

                // Only a positive album id adds the photo to an album; 0 and null skip it.
                localArtifact.serverAlbumId?.takeIf { it > 0 }?.let { albumId ->
                    AlbumRepository.getInstance(context).addArtifactsToAlbum(albumId, processedEntity)
                }

                val typeKey = if (isDoc) "document" else "photo"
                Analytics.tagObsolete("photo uploaded", "content category", typeKey)
                Analytics.tag(context, "photo: upload", "content category", typeKey)

                // updateTags hands the local and server ids to TagListRepository; localId!! throws
                // on a row without a local id, and runCatching then returns a retry result.
                updateTags(localArtifact.localId!!, serverArtifactId, processedEntity.category)

                // handle 409 error - sending a notification to the user
                if (!localArtifact.isSource && !localArtifact.isStory && responseCode == HTTP_CONFLICT) {
                    notifyUserOfUploadError(
                        localArtifact,
                        context.getString(R.string.sync_add_photo_upload_duplicate),
                        getMediaStoreUri(tempFile, MediaType.IMAGE)
                    )
                }

                // The processed server version is written to the cache and the temp copy is
                // deleted only after every tagging and list step above has run.
                artifactRepository.upsertArtifacts(true, processedEntity)
                tempFile.delete()
                updateQueuedSource(processedEntity)
                Log.d(LOG_TAG, "photo uploaded")
            }

            // point message attachments at the uploaded artifact, or drop them when the server has none
            serverEntity?.let { entity ->
                if (entity.serverId != null) {
                    // Message attachments are keyed by the local row id; they are pointed at the
                    // server artifact id when the server returned one and deleted otherwise, then
                    // the new-messages work request is built.
                    db.messageDao().updateAttachmentId(localArtifact._id.toString(), entity.artifactId.toString())
                } else {
                    db.messageDao().deleteAttachmentJava(localArtifact._id.toString())
                }
                syncNewMessagesWorkRequest(context)
            }

            // Reached on success and on every failure that did not ask for a retry; serverEntity
            // may be null here.
            ProcessedArtifactResult(localArtifact, serverEntity)
        }
            .onFailure { e ->
                Log.e(LOG_TAG, "Photo upload failed with exception", e)
                // Errors are rethrown, while every Exception, coroutine cancellation included,
                // falls through to getOrDefault and yields a result that asks for a retry.
                if (e !is Exception) throw e
            }
            .onSuccess {
                // The label makes isSuccess read the upload response rather than anything of the
                // Result.
                if (this@processPhotoUpload.isSuccess) {
                    Log.d(LOG_TAG, "Photo upload completed successfully")
                }
            }
            .getOrDefault(ProcessedArtifactResult(localArtifact, null, true))
    }

    private suspend fun FSBaseMemoryClient.UploadResponse.processAudioUpload(
        tempFile: File,
        localArtifact: ArtifactEntity,
    ): ProcessedArtifactResult {
        // Same structure as the photo handler: a response with a server id is processed,
        // everything else goes through the failure codes, and an Exception yields a retry result.
        return runCatching {
            Log.i(LOG_TAG, String.format("Upload audio response: %d; path: %s", responseCode, tempFile.path))
            // get the processed artifact from the response
            val remoteArtifact = artifact?.asArtifactEntity()?.copy(_id = localArtifact._id)
            if (remoteArtifact?.serverId != null) {
                val artifactId = remoteArtifact.serverId
                    ?: throw MissingFormatArgumentException(
                        "Could not process photo upload for artifact=$localArtifact, missing artifactId from server",
                    )
                // The processing wait is the private extension defined on FSBaseMemoryClient
                // below; the cast gives it that receiver.
                val memoryClient = fsAudioClient as FSBaseMemoryClient
                // wait for the artifact to be "processed" by the media servers
                val processedArtifact = memoryClient.waitForUploadImageProcessing(remoteArtifact)
                    ?.asArtifactEntity()?.copy(_id = localArtifact._id) ?: run {
                    // fall back to the artifact from the upload response
                    remoteArtifact
                }
                val personId = localArtifact.pidToTag
                // Tag the person (only supported in the tree application)
                if (AppConfig.getSimpleAppName() == "FS-Android-Tree" &&
                    localArtifact.attachToArtifact.equalsAny(null, 0L) &&
                    !personId.isNullOrBlank()
                ) {
                    val personName = getTagName(personId)
                    // tag person in the context of this audio
                    val tagged = fsAudioClient.tagTreePersonToAudio(
                        artifactId.value,
                        personId,
                        personName,
                    )
                    // A failed tag leaves the audio out of the person's list but does not fail the
                    // upload.
                    if (tagged) {
                        // only insert as a tagged artifact when we're successful tagging a person
                        artifactRepository.upsertIntoArtifactList(
                            personPid = personId,
                            artifactType = ArtifactType.AUDIO,
                            clearExisting = false,
                            newArtifacts = arrayOf(processedArtifact),
                        )
                    }
                }
                // The temp file is deleted before album and association steps, so those steps use
                // only server data.
                tempFile.delete()
                localArtifact.serverAlbumId?.takeIf { it > 0L }?.let { albumId ->
                    AlbumRepository.getInstance(context).addArtifactsToAlbum(albumId, processedArtifact)
                }
                // associate the audio to the photo
                localArtifact.attachToArtifact?.takeIf { it > 0L }?.let {
                    // associate artifact
                    try {
                        // Links the audio to the photo on the server with the flag false. On
                        // success the photo is fetched, gets the audio appended to its associated
                        // list, is upserted into the person's and the uploads PHOTO lists, and a
                        // MemoryChangedEvent is posted. Any Throwable here is logged and sent to
                        // Crashlytics without failing the upload.
                        val associationSucceeded = FSAudioClient.getInstance(context).associateArtifact(
                            it,
                            artifactId.value,
                            false,
                        )
                        if (associationSucceeded) {
                            // log memory added event
                            Analytics.tag(context, "audio: attach to photo")
                            // update our local cache...
                            artifactRepository.getArtifact(
                                ArtifactId.Server(it),
                                false,
                            )?.let { artifactEntity ->
                                // add to artifact
                                artifactEntity.associatedArtifacts += processedArtifact
                                // The person list is updated only when a person id was given; the
                                // uploads list is updated in every case.
                                if (personId != null) {
                                    artifactRepository.upsertIntoArtifactList(
                                        personPid = personId,
                                        artifactType = ArtifactType.PHOTO,
                                        clearExisting = false,
                                        newArtifacts = arrayOf(artifactEntity),
                                    )
                                }
                                artifactRepository.upsertIntoArtifactList(
                                    personPid = "MY_UPLOADS_KEY",
                                    artifactType = ArtifactType.PHOTO,
                                    clearExisting = false,
                                    newArtifacts = arrayOf(artifactEntity),
                                )
                                // Update main UI
                                val domainArtifactViewModel = ArtifactAdapter.toDomainFromEntity(artifactEntity)
                                EventBus.getDefault().post(
                                    MemoryChangedEvent(domainArtifactViewModel, MemoryChangedEvent.MEMORY_CHANGED_ATTACHED_ARTIFACT_ADDED),
                                )
                            }
                        }
                        Log.d(LOG_TAG, "associate photo: $it with audio: $artifactId")
                    } catch (t: Throwable) {
                        Log.e(LOG_TAG, "couldn't associate artifact", t)
                        FirebaseCrashlytics.getInstance().log("couldn't associate artifact for photo: ${t.message}")
                        FirebaseCrashlytics.getInstance().recordException(t)
                    }
                }
                // Every successfully uploaded audio joins the uploads AUDIO list, attached or not.
                artifactRepository.upsertIntoArtifactList(
                    personPid = "MY_UPLOADS_KEY",
                    artifactType = ArtifactType.AUDIO,
                    clearExisting = false,
                    newArtifacts = arrayOf(processedArtifact),
                )
                // log memory added event
                Analytics.tag(context, "audio: add")
                // Both ids are forced with !!; a null throws and runCatching turns it into a retry
                // result.
                updateTags(
                    localArtifact.localId!!,
                    processedArtifact.serverId!!,
                    processedArtifact.category,
                )
            } else {
                Log.e(LOG_TAG, "audio upload failed, responseCode=$responseCode")
                when {
                    // -2 marks an audio file that is too big to upload
                    responseCode == FSBaseMemoryClient.ILLEGAL_FILE_SIZE_RESPONSE -> {
                        // The too-big case copies the file into the MediaStore so the notification
                        // can open it after the temp file is gone.
                        memoryFailure(
                            localArtifact = localArtifact,
                            msgResId = R.string.sync_add_audio_upload_too_big,
                            tempFile = tempFile,
                            mediaStoreUri = getMediaStoreUri(tempFile, MediaType.AUDIO),
                        )
                    }
                    responseCode == HTTP_CONFLICT -> {
                        memoryFailure(
                            localArtifact = localArtifact,
                            msgResId = R.string.sync_add_audio_upload_duplicate,
                            tempFile = tempFile,
                        )
                    }
                    // The counter rule matches the photo handler: retry while the raised count is
                    // below 10, then notify the user and remove the row.
                    isResponseCodeRetryable(responseCode) -> {
                        localArtifact.attempts += 1
                        localArtifact.lastAttempt = Date().time
                        artifactRepository.upsertArtifacts(false, localArtifact)
                        // Return success if we're under retry count
                        if (localArtifact.attempts < 10) {
                            return@runCatching ProcessedArtifactResult(localArtifact, remoteArtifact, true)
                        }
                        // tell user that upload failed after 10 attempts
                        memoryFailure(
                            localArtifact = localArtifact,
                            msgResId = R.string.failed_upload_audio_notification_body,
                            tempFile = tempFile,
                        )
                    }
                    else -> {
                        memoryFailure(
                            localArtifact = localArtifact,
                            msgResId = R.string.failed_upload_audio_notification_body,
                            tempFile = tempFile,
                        )
                    }
                }
            }
            // Returned after every non-retry path; remoteArtifact is null when the upload failed.
            ProcessedArtifactResult(localArtifact, remoteArtifact)
        }.onFailure { e ->
            Log.e(LOG_TAG, "Audio upload failed with exception", e)
            // Errors are rethrown; an Exception, cancellation included, reaches getOrElse and asks
            // for a retry.
            if (e !is Exception) {
                throw e
            }
        }.onSuccess {
            if (isSuccess) {
                Log.d(LOG_TAG, "Audio upload completed successfully")
            }
        }.getOrElse {
            ProcessedArtifactResult(localArtifact, null, true)
        }
    }

    private suspend fun FSBaseMemoryClient.UploadResponse.processStoryUpload(
        tempFile: File,
        localArtifact: ArtifactEntity
    ): ProcessedArtifactResult {
        // Same failure and retry rules as the other upload handlers, with the Result checked
        // explicitly after the block.
        val result = runCatching {
            Log.d(
                LOG_TAG, "Upload story response: " + responseCode +
                        "; path: " + tempFile.path + "; artifact=" + artifact?.asArtifactEntity()
            )
            val artifactEntity = artifact?.asArtifactEntity()?.copy(_id = localArtifact._id)
            val serverId = artifactEntity?.serverId

            // A story counts as uploaded only when the response has an artifact with a server id.
            if (artifactEntity == null || serverId == null) {
                Log.e(LOG_TAG, "story upload failed, responseCode=" + responseCode + ", serverArtifact=" + artifactEntity)
                when {
                    responseCode == FSBaseMemoryClient.ILLEGAL_FILE_SIZE_RESPONSE ->
                        memoryFailure(localArtifact, R.string.sync_add_story_upload_too_big, tempFile)
                    responseCode == HTTP_CONFLICT ->
                        memoryFailure(localArtifact, R.string.sync_add_story_upload_duplicate, tempFile)
                    // Attempts are raised and stored; while below 10 the story is retried, at 10
                    // the user is told and the local row removed.
                    isResponseCodeRetryable(responseCode) -> {
                        localArtifact.attempts++
                        localArtifact.lastAttempt = Date().time
                        artifactRepository.upsertArtifacts(false, localArtifact)
                        // Give up once the attempt limit is reached
                        if (localArtifact.attempts < 10) {
                            return@runCatching ProcessedArtifactResult(localArtifact, artifactEntity, true)
                        }
                        memoryFailure(localArtifact, R.string.failed_upload_story_notification_body, tempFile)
                    }
                    else ->
                        memoryFailure(localArtifact, R.string.failed_upload_story_notification_body, tempFile)
                }
                // memoryFailure has already removed the row, so this result ends processing
                // without asking for a retry.
                return@runCatching ProcessedArtifactResult(localArtifact, artifactEntity)
            }

            // If updating the visibility fails, delete the story so it doesn't stay public
            if (localArtifact.visibility == VisibilityType.PRIVATE) {
                // The story is first created with the server's default visibility, so a PRIVATE
                // story needs this second call; on failure processStoryDeletion is tried and
                // processing still goes on below.
                artifactEntity.visibility = localArtifact.visibility
                val updateResponse = fsStoriesClient.updateVisibilityOnStory(ArtifactAdapter.toDtoFromEntity(artifactEntity))
                if (!updateResponse.isSuccess) {
                    val message = context.getString(R.string.failed_upload_story_notification_body)
                    notifyUserOfUploadError(localArtifact, message)
                    processStoryDeletion(serverId, artifactEntity)
                }
            }

            // Wait for successful upload and re-request entity
            val updatedArtifact = (fsStoriesClient.waitForUploadImageProcessing(artifactEntity)
                ?.asArtifactEntity()?.copy(_id = localArtifact._id) ?: artifactEntity)
                // The server copy has no local file; the uploaded text file stays the story's text.
                .apply { filePath = tempFile.path }

            //Tag artifact with Pid if available
            localArtifact.pidToTag?.let { pid ->
                if (AppConfig.getSimpleAppName() == "FS-Android-Tree" && !pid.isNullOrBlank()) {
                    val tagName = getTagName(pid)
                    if (fsStoriesClient.tagTreePersonToMemory(serverId.value, pid, tagName)) {
                        artifactRepository.upsertIntoArtifactList(
                            pid, ArtifactType.STORY, false, updatedArtifact
                        )
                    }
                }
            }
            //Add story to album
            localArtifact.serverAlbumId?.takeIf { it > 0 }?.let { albumId ->
                AlbumRepository.getInstance(context).addArtifactsToAlbum(albumId, updatedArtifact)
            }
            // Add story to the uploads list
            artifactRepository.upsertIntoArtifactList(
                "MY_UPLOADS_KEY", ArtifactType.STORY, false, updatedArtifact
            )
            // associate the story's artifacts
            associateStoryArtifacts(updatedArtifact)

            // An unknown visibility is reported to analytics as an empty string.
            val visibility = localArtifact.visibility?.type ?: ""
            Analytics.tagObsolete("story add", "visibility", visibility)
            Analytics.tag(context, "story: add")
            updateTags(
                localArtifact.localId!!, updatedArtifact.serverId!!, ArtifactCategory.TEXT
            )
            // The tree app gets a sticky event so a screen that subscribes later still receives
            // the processed story.
            when (AppConfig.getSimpleAppName()) {
                "FS-Android-Tree" -> EventBus.getDefault().postSticky(StoryProcessedEvent(ArtifactAdapter.toDomainFromEntity(updatedArtifact)))
                else -> EventBus.getDefault().post(StoryProcessedEvent(ArtifactAdapter.toDomainFromEntity(updatedArtifact)))
            }

            // The result carries the entity from the upload response; updatedArtifact only went
            // into the lists, the association step and the event.
            ProcessedArtifactResult(localArtifact, artifactEntity)
        }

        // Errors are rethrown, and any Exception falls to getOrDefault, which asks for a retry.
        val exception = result.exceptionOrNull()
        if (exception != null) {
            Log.e(LOG_TAG, "Story upload failed with exception", exception)
            if (exception !is Exception) {
                throw exception
            }
        }

        // Logs only when the block finished and the response itself was a success.
        if (result.isSuccess && isSuccess()) {
            Log.d(LOG_TAG, "Story upload completed successfully")
        }
        return result.getOrDefault(ProcessedArtifactResult(localArtifact, null, true))
    }

    private suspend fun FSBaseMemoryClient.UploadResponse.processPdfUpload(
        tempFile: File,
        localArtifact: ArtifactEntity
    ): ProcessedArtifactResult {
        return runCatching {
            Log.d(LOG_TAG, "processPdfUpload")
            val uploadedArtifact = artifact?.asArtifactEntity()?.copy(
                _id = localArtifact._id
            )
            // Success needs both a server id and a successful response; everything else goes to
            // the failure codes.
            if (uploadedArtifact?.serverId != null && isSuccess()) {
                val artifactId = uploadedArtifact.serverId!!

                // Wait until the server has finished processing the upload.
                val checkedArtifact = fsPdfClient.waitForUploadImageProcessing(uploadedArtifact)

                // use whatever we got back if nonnull, but otherwise default back to the original uploadedArtifact
                val processedArtifact = checkedArtifact?.asArtifactEntity()?.copy(
                    _id = localArtifact._id
                ) ?: uploadedArtifact

                // The first content category other than PHOTO is sent through the photos client;
                // its result is not checked.
                val contentCategory = localArtifact.contentCategories.firstOrNull()
                if (contentCategory != null && contentCategory != ArtifactContentCategory.PHOTO) {
                    fsPhotosClient.updatePhotoContentCategory(artifactId, contentCategory)
                }

                val pidToTag = localArtifact.pidToTag
                // Tree app only: a successful tag adds the PDF to that person's PDF list.
                if (AppConfig.getSimpleAppName() == "FS-Android-Tree" && pidToTag != null && !pidToTag.isBlank()) {
                    val tagName = getTagName(pidToTag)
                    val tagSuccess = fsPdfClient.tagTreePersonToMemory(artifactId.value, pidToTag, tagName)
                    if (tagSuccess) {
                        artifactRepository.upsertIntoArtifactList(pidToTag, ArtifactType.PDF, false, processedArtifact)
                    }
                }
                val serverAlbumId = localArtifact.serverAlbumId
                // Only a positive album id adds the PDF to an album.
                if (serverAlbumId != null && serverAlbumId > 0) {
                    AlbumRepository.getInstance(context).addArtifactsToAlbum(serverAlbumId, processedArtifact)
                }
                artifactRepository.upsertIntoArtifactList("MY_UPLOADS_KEY", ArtifactType.PDF, false, processedArtifact)

                Analytics.tagObsolete("PDF uploaded")
                updateTags(localArtifact.localId!!, processedArtifact.serverId!!, processedArtifact.category)

                // 409s indicate a duplicate upload.
                if (responseCode == HTTP_CONFLICT) {
                    handleDuplicateUploadResponse(this@ArtifactSyncRepository, localArtifact)
                }
                tempFile.delete()
                Log.d(LOG_TAG, "PDF uploaded")
            } else {
                Log.d(LOG_TAG, "PDF upload failed, responseCode=" + responseCode)
                // Same order of checks as the other handlers: too big, conflict, retryable with
                // the limit of 10, then any other code.
                if (responseCode == FSBaseMemoryClient.ILLEGAL_FILE_SIZE_RESPONSE) {
                    memoryFailure(localArtifact, R.string.sync_add_pdf_upload_too_big, tempFile)
                } else if (responseCode == HTTP_CONFLICT) {
                    memoryFailure(localArtifact, R.string.sync_add_pdf_upload_duplicate, tempFile)
                } else if (isResponseCodeRetryable(responseCode)) {
                    localArtifact.attempts += 1
                    localArtifact.lastAttempt = Date().time
                    artifactRepository.upsertArtifacts(false, localArtifact)
                    if (localArtifact.attempts < 10) {
                        return@runCatching ProcessedArtifactResult(localArtifact, uploadedArtifact, true)
                    }
                    // Too many attempts: give up and report the failure
                    memoryFailure(localArtifact, R.string.failed_upload_pdf_notification_body, tempFile)
                } else {
                    memoryFailure(localArtifact, R.string.failed_upload_pdf_notification_body, tempFile)
                }
            }
            // For failures that do not retry, the upload response's entity, possibly null, is
            // returned.
            ProcessedArtifactResult(localArtifact, uploadedArtifact)
        }.onFailure { e ->
            Log.e(LOG_TAG, "PDF upload failed with exception", e)
            if (e !is Exception) throw e
        }.onSuccess {
            if (isSuccess()) {
                Log.d(LOG_TAG, "PDF upload completed successfully")
            }
        }.getOrDefault(ProcessedArtifactResult(localArtifact, null))
    }

    // Polls the server for the uploaded artifact while its image processing is still pending.
    private suspend fun FSBaseMemoryClient.waitForUploadImageProcessing(
        artifact: ArtifactEntity,
    ): ArtifactDto? {
        // Without a server id there is nothing to poll, so null is returned at once.
        val serverId = artifact.serverId ?: return null
        val start = System.currentTimeMillis()
        // emitMemoryAfterDelay is called in an endless loop; the flow ends only when
        // transformWhile returns false and cancels it.
        val imageProcessingFlow = flow {
            // This loop never ends on its own; transformWhile cancels the flow.
            while (true) {
                emitMemoryAfterDelay(this@waitForUploadImageProcessing, serverId)
            }
        }
            .transformWhile {
                // The value is emitted before the stop check, so the last fetched artifact is
                // always downstream, including the one that ends polling.
                emit(it)
                val currentTime = System.currentTimeMillis()
                // Integer division: 60.9 seconds counts as 60 and polling goes on, 61 seconds
                // exceeds the 60-second limit and stops. A null artifact or the processed state
                // also stops at once.
                val elapsedSeconds = (currentTime - start) / 1000
                val outputArtifact: ArtifactDto? = it.first
                // Polling stops once the server reports the image as processed, or once the
                // time limit has passed; the last artifact fetched is kept.
                outputArtifact != null &&
                        outputArtifact.imageProcessingState != FSBaseMemoryClient.IMAGE_PROCESSED_STATE &&
                        elapsedSeconds <= LIMIT_SECONDS_IMAGE_PROCESSING
            }
        // lastOrNull gives the final artifact seen, or null when nothing was emitted.
        return ArtifactDtoFirstFlow(imageProcessingFlow).lastOrNull()
    }

    /**
     * The runCatching maps any Throwable from tombstoneMemory to false, which keeps the row in
     * DELETE for another run.
     */
    private suspend fun processPhotoDeletion(serverArtifactId: ArtifactId.Server): Boolean {
        val successful = runCatching {
            tombstoneMemory(serverArtifactId)
        }.getOrDefault(false)

        if (!successful) {
            Log.i(LOG_TAG, "Error while attempting to delete photo from server. Artifact id = $serverArtifactId")
        }
        return successful
    }

    /**
     * A successful audio tombstone is tagged in analytics; failures are only logged and return
     * false.
     */
    private suspend fun processAudioDeletion(serverArtifactId: ArtifactId.Server): Boolean {
        return runCatching {
            val successful = tombstoneMemory(serverArtifactId)
            if (successful) {
                Analytics.tagObsolete("audio delete")
            } else {
                Log.i(LOG_TAG, "Error while attempting to delete audio from server. Artifact id = $serverArtifactId")
            }
            successful
        }.getOrDefault(false)
    }

    // Counts failed attempts; after 10 of them the user is notified and the deletion is treated as done.
    private suspend fun processStoryDeletion(
        serverArtifactId: ArtifactId.Server,
        artifactEntity: ArtifactEntity
    ): Boolean = withContext(Dispatchers.IO) {
        val result: Boolean = runCatching {
            val successful = tombstoneMemory(serverArtifactId)
            var maxedOutAttempts = false
            if (successful) {
                Analytics.tagObsolete("story: delete")
            } else {
                artifactEntity.attempts++
                artifactRepository.upsertArtifacts(false, artifactEntity)
                if (artifactEntity.attempts >= 10) {
                    maxedOutAttempts = true
                    val body = context.getString(R.string.failed_upload_story_notification_body)
                    notifyUserOfUploadError(artifactEntity, body)
                }
            }
            successful || maxedOutAttempts
        }.getOrDefault(true)
        return@withContext result
    }

    private suspend fun processPdfDeletion(
        serverArtifactId: ArtifactId.Server
    ): Boolean {
        // Same as the audio deletion: analytics on success, a log line and false otherwise.
        return runCatching {
            val successful = tombstoneMemory(serverArtifactId)
            if (successful) {
                Analytics.tagObsolete("pdf: delete")
            } else {
                Log.i(LOG_TAG, "Error while attempting to delete PDF from server. Artifact id = $serverArtifactId")
            }
            successful
        }.getOrDefault(false)
    }

    /**
     * Associate an artifact with a PID in the Memory Service
     * @param baseMemoryClient A client for tagging the artifact to a person in the tree
     * @param id the artifact ID in the memory service
     * @param artifact the artifact
     * @param failedUploadStringRes string resource shown to the user when the tagging fails
     * @return whether processing completed without an error
     */
    private suspend fun processArtifactLinkToPid(
        baseMemoryClient: FSBaseMemoryClient,
        id: ArtifactId.Server,
        artifact: ArtifactEntity,
        failedUploadStringRes: Int
    ) = runCatching {
        // With no pid, or a pid already tagged on the server, only the sync parameters are reset.
        // Otherwise the person is tagged, the parameters are reset whatever the outcome, and the
        // artifact joins the person's list on success or the user is told on failure. Any
        // Throwable returns false.
        val lcha = artifact.pidToTag

        // if there is no PID or the memory is already tagged, don't tag it again
        if (lcha != null && !baseMemoryClient.memoryIsTaggedToPerson(
                id.value,
                lcha
            )
        ) {
            val taggingName = getTagName(lcha)
            val isTagged = baseMemoryClient.tagTreePersonToMemory(
                id.value,
                lcha,
                taggingName
            )

            // Reset happens before checking isTagged, so a failed tag is reported to the user once
            // and not retried.
            artifactRepository.resetSyncParameters(artifact.anyValidId)

            // show the error if we couldn't tag
            if (isTagged) {
                artifactRepository.upsertIntoArtifactList(lcha, artifact.type, false, artifact)
            } else {
                val failedUploadString = context.getString(failedUploadStringRes)
                notifyUserOfUploadError(artifact, failedUploadString)
            }
        } else {
            artifactRepository.resetSyncParameters(artifact.anyValidId)
        }
        true
    }.getOrDefault(false)

    /**
     * If the stored story still has associated artifacts with status NEW, a full new-artifact sync
     * runs first so they get server ids, because associateStoryArtifacts skips artifacts without
     * one. Then associations, title and content are pushed.
     */
    private suspend fun processStoryModify(artifact: ArtifactEntity): Boolean {
        return runCatching {
            val potentiallyAssociatedStory = artifactRepository.selectArtifact(
                artifact.anyValidId, checkForDeletes = true
            )

            potentiallyAssociatedStory?.associatedArtifacts?.also { artifactList ->
                val unsyncedArtifactsExist = artifactList.any { it.syncStatus == SyncStatus.NEW }
                if (unsyncedArtifactsExist) {
                    syncNewArtifacts()
                }
            }

            associateStoryArtifacts(storyArtifact = artifact)
            // Both edits run even when the first fails; each reports its own outcome.
            val titleOperation = processStoryTitleEdit(artifact)
            val contentOperation = processStoryContentEdit(artifact)

            /**
             * Get most recent story information to check which operations completed
             */
            val updatedStory = artifactRepository.selectArtifact(artifact.anyValidId, checkForDeletes = false)

            updatedStory?.let { story ->
                /**
                 * If we propagate both changes up to the memories service, we can reset sync information.
                 */
                if (titleOperation && contentOperation) {
                    artifactRepository.resetSyncParameters(story.anyValidId)
                }

                /**
                 * The tree app receives the event as sticky; other apps get a regular post
                 */
                if (titleOperation || contentOperation) {
                    // An event is posted when at least one edit went through, sticky for the tree
                    // app.
                    if (AppConfig.getSimpleAppName() == "FS-Android-Tree") {
                        EventBus.getDefault().postSticky(
                            StoryProcessedEvent(
                                ArtifactAdapter.toDomainFromEntity(story)
                            )
                        )
                    } else {
                        EventBus.getDefault().post(
                            StoryProcessedEvent(
                                ArtifactAdapter.toDomainFromEntity(story)
                            )
                        )
                    }
                }
            }
        }.fold(
            onSuccess = { true },
            onFailure = { false }
        )
    }

    /**
     * Needs a server id. An exception while sending returns false without counting an attempt; a
     * 200 stores the server's metadata, or returns true when none came back.
     */
    private suspend fun processStoryTitleEdit(artifact: ArtifactEntity): Boolean {
        if (artifact.serverId == null) {
            return false
        }
        val metadataResult = try {
            fsStoriesClient.updateMetadataOnMemory(ArtifactAdapter.toDtoFromEntity(artifact))
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        // only a 200 counts as success; no response or any other code is retried later
        return when {
            metadataResult != null && metadataResult.responseCode == HttpURLConnection.HTTP_OK -> {
                // now we need to get the metadata back from the server and store _that_ in the DB
                // instead of the stuff we just sent up to the server
                val resultMetadata = metadataResult.artifact?.asArtifactEntity() ?: return true
                artifactRepository.upsertArtifacts(false, resultMetadata)
                true
            }
            else -> {
                Log.d(LOG_TAG, "failed to update title on story=$artifact, retrying later if possible")
                // Other responses count an attempt. Example: at 9 attempts the next failure makes
                // 10, the user is notified, sync parameters are reset and true is returned, so the
                // title edit stops being retried.
                artifact.attempts++
                artifact.lastAttempt = Date().time
                artifactRepository.upsertArtifacts(false, artifact)

                // do we give up?
                if (artifact.attempts < 10) {
                    false
                } else {
                    // notify the user that there's been a failure
                    val body = context.getString(R.string.failed_upload_story_notification_body)
                    notifyUserOfUploadError(artifact, body)

                    // ensure that we bubble the artifact up to the front of the queue
                    artifact.lruTime = 0
                    artifactRepository.resetSyncParameters(artifact.anyValidId)
                    true
                }
            }
        }
    }

    /**
     * Needs both a file path and a server id. A file that cannot be read returns false without
     * counting an attempt; Errors are rethrown.
     */
    private suspend fun processStoryContentEdit(artifact: ArtifactEntity): Boolean {
        val path = artifact.filePath ?: return false
        val serverId = artifact.serverId ?: return false
        val content = runCatching { inputStreamToString(FileInputStream(path)) }
            .onFailure {
                if (it !is Exception) throw it
                FSLog.e(LOG_TAG, "Error loading story content", it)
            }
            .getOrNull() ?: return false
        try {
            // upload the content and see the response. If it's a 200, all is right with the world. if not, not so much
            val response = fsStoriesClient.updateStory(serverId.value, content)
            val resultMetadata = response.artifact?.asArtifactEntity()
            // Only a 200 with an artifact counts. The description keeps the first 200 characters,
            // so a 350-character story keeps characters 0 to 199, and filePath stays on the local
            // text file.
            if (response.responseCode == HttpURLConnection.HTTP_OK && resultMetadata != null) {

                // keep the story text locally: a short description from the content and the original file
                resultMetadata.description = content.take(200)
                resultMetadata.filePath = path
                artifactRepository.upsertArtifacts(false, resultMetadata)
                return true
            } else {
                // A failed response counts an attempt but has no limit here; giving up is handled
                // by the title path.
                Log.d(LOG_TAG, "failed to update content on story=$artifact, retrying later if possible")
                artifact.attempts++
                artifact.lastAttempt = System.currentTimeMillis()
                artifactRepository.upsertArtifacts(false, artifact)
            }
        } catch (e: Throwable) {
            // Any Throwable from the request is printed and the method returns false.
            e.printStackTrace()
        }
        return false
    }

    /**
     * When there are multiple photos on the server, we need to associate each of those photos
     * to the story.
     */
    private suspend fun associateStoryArtifacts(storyArtifact: ArtifactEntity) {
        // Clears the story's associations on the server, then associates every non-deleted
        // artifact of the stored story that has a server id. Failures are logged per artifact and
        // the rest continue; Errors from the clearing step are rethrown.
        val storyId = storyArtifact.serverId ?: return

        // first step: clear the associated artifacts on the server
        runCatching { FSStoriesClient.getInstance(context).removeAssociatedArtifacts(storyId.value) }
            .onFailure {
                if (it is Exception) {
                    Log.e(LOG_TAG, "couldn't remove associated artifacts", it)
                    FirebaseCrashlytics.getInstance()
                        .log("couldn't remove associated artifacts for story: " + it.message)
                    FirebaseCrashlytics.getInstance().recordException(it)
                } else {
                    throw it
                }
            }

        // okay, now get the story from the DB, just to make sure that we've got the stuff
        // associated with the story
        val entity = artifactRepository.selectArtifact(
                storyArtifact.anyValidId,
                true) ?: return

        // read the associated artifact list once
        val associatedArtifacts = entity.associatedArtifacts ?: return

        // I filter beforehand to ensure that there's a known count.
        val nonDeleted = associatedArtifacts.filter { it.syncStatus != SyncStatus.DELETE }
        // With no non-deleted artifacts the story keeps no associations on the server and nothing
        // more is done.
        if (nonDeleted.isEmpty()) {
            return
        }

        val count = nonDeleted.size
        Analytics.tagObsolete("story: multiple photos", "count", count.toString())
        Analytics.tag(context, "story: add photo")

        // now I'm going to associate the server artifact ids with the story
        val associated: MutableList<ArtifactEntity> = mutableListOf()
        nonDeleted.forEach {
            // Artifacts not yet uploaded have no server id and are skipped.
            val artifactId = it.serverId ?: return@forEach
            val result = runCatching {
                Log.d(LOG_TAG, "associate story: $storyId with photo: $artifactId")

                // the third param to the function is "isCover": true for the photo that is the story's icon
                FSStoriesClient.getInstance(context)
                        .associateArtifact(storyId.value, artifactId.value, storyArtifact.iconApid == it.apid)
            }
                    .onFailure {
                        Log.e(LOG_TAG, "couldn't associate artifacts", it)
                        FirebaseCrashlytics.getInstance()
                                .log("couldn't associate artifacts for story: ${it.message}")
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
            // A failed or false association keeps the artifact out of associated, so it cannot
            // become the cover below.
            if (result.getOrDefault(false)) {
                // if the association was _successful_ then we add it to the list.
                associated.add(it)
            }
        }

        val first = associated.firstOrNull()
        // Only a story without an icon gets one: the first artifact that associated successfully
        // supplies the icon and all thumbnail URLs.
        if (first != null && storyArtifact.iconApid == null) {
            // this updates both the icon and the thumbUrl
            Log.d(LOG_TAG, "updating photo metadata on story with $first, story.artifactId=${storyArtifact.artifactId}")
            artifactRepository.apply {
                updateMetadataLocally(
                        storyArtifact.anyValidId,
                        first.apid,
                        first.thumbUrl,
                        first.thumbIconUrl,
                        first.thumbMobileUrl,
                        first.thumbSquareUrl,
                        first.thumbTabletUrl)
                val updatedArtifact = selectArtifact(storyArtifact.anyValidId,
                        false)
                Log.d(LOG_TAG, "after metadata update $updatedArtifact")
            }
        }
        // All non-deleted artifacts are upserted into the uploads PHOTO list, including those
        // whose association failed.
        artifactRepository.upsertIntoArtifactList("MY_UPLOADS_KEY",
                ArtifactType.PHOTO,
            false,
                *nonDeleted.toTypedArray())
    }

    private fun updateTags(localId: ArtifactId.Local,
                           serverId: ArtifactId.Server,
                           artifactCategory: ArtifactCategory) {
        // A new TagListRepository is made per call and moves the tag entries to the server id,
        // with the category given.
        TagListRepository(context)
                .updateMemoryId(serverId.value, localId.value, artifactCategory)
    }

    /** Copies [tempFile] into the MediaStore; returns null if that fails. */
    private fun getMediaStoreUri(tempFile: File, mediaType: MediaType): Uri? =
        runCatching {
            // A content Uri for the temp file is built with the provider authority from AppConfig
            // and copied into the MediaStore; any failure is logged and gives null, so the
            // notification falls back to the error screen.
            copyToMediaStore(ContentUriProvider.getUriForFile(context, AppConfig.getProviderPackage(), tempFile), context, mediaType)
        }.onFailure {
            Log.e(LOG_TAG, "Couldn't get MediaStory URI", it)
        }.getOrNull()

    /** Full text of the preferred name of the cached person [pid], or null if unknown. */
    private suspend fun getTagName(pid: String): String? = withContext(coroutineContext) {
        // Runs on the repository's coroutineContext (Dispatchers.IO by default); a person not in
        // the cache or without a preferred name gives null.
        CachedPersonClient.getInstance(context).getItem(pid)?.preferredName?.primary?.fullText
    }

    // Tells the user about the failure, then drops the temp file and the local artifact.
    private suspend fun memoryFailure(
        localArtifact: ArtifactEntity,
        msgResId: Int,
        tempFile: File,
        mediaStoreUri: Uri? = null
    ) {
        // The notification is built before the row is removed, since its id comes from the
        // artifact's row id.
        notifyUserOfUploadError(localArtifact, context.getString(msgResId), mediaStoreUri)
        tempFile.delete()
        artifactRepository.deleteArtifactLocally(localArtifact.anyValidId)
    }

    private fun notifyUserOfUploadError(
        localArtifact: ArtifactEntity,
        errorMsg: String,
        mediaStoreUri: Uri? = null,
        bitmap: Bitmap? = null
    ) {
        val title = context.getString(R.string.sync_notify_title)
        // The launcher icon is used unless a bitmap is passed.
        val largeIcon = bitmap ?: BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        val builder = NotificationCompat.Builder(context, context.getString(R.string.channel_id_memories))
            .setSmallIcon(R.drawable.notification_tree)
            .setContentTitle(title)
            .setContentText(errorMsg)
            .setStyle(NotificationCompat.BigTextStyle().bigText(errorMsg))
            .setLargeIcon(largeIcon)
            .setAutoCancel(true)

        // Open the saved media if there is one, otherwise the app's upload error screen.
        val intent: Intent = if (mediaStoreUri != null) {
            // A MediaStore Uri opens a viewer with read permission granted for that Uri; without
            // one, the shared object factory supplies the upload error intent.
            val type = context.contentResolver.getType(mediaStoreUri)
            Intent().apply {
                action = Intent.ACTION_VIEW
                setDataAndType(mediaStoreUri, type)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
        } else {
            // getInstance passes the application context, so this cast normally finds the
            // Application; any other context passes null.
            AppConfig.getFsSharedObjectFactory().getUploadErrorResultIntent(context as? Application)
        }
        // FLAG_IMMUTABLE is required on recent Android versions, and with the shared request code
        // 0, FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent.
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The row id is the notification id, so a new error for the same artifact replaces its
        // previous notification; toInt keeps only the low 32 bits of the Long.
        notificationManager.notify(localArtifact._id.toInt(), builder.build())
    }

    /**
     * Retryable means 401, 408 or any code of 500 and up: 503 retries, 404 and 429 do not, and the
     * negative size code never does.
     */
    private fun isResponseCodeRetryable(response: Int): Boolean =
        response == 401 || response == 408 || response >= 500

    /** Event telling subscribers that [queuedArtifact] was added to the queue. */
    data class MemoryAddedEvent(val queuedArtifact: ArtifactEntity)

    /** Local and server artifacts of a processed queue entry, and whether it should be retried. */
    data class ProcessedArtifactResult(
        val localArtifact: ArtifactEntity,
        val serverArtifact: ArtifactEntity?,
        val shouldRetry: Boolean = false
    )

    /** Event telling subscribers that [storyMemory] has finished processing. */
    data class StoryProcessedEvent(val storyMemory: Memory)

    /**
     * SingletonHolder builds the one instance with the default database and Dispatchers.IO.
     */
    companion object : SingletonHolder<ArtifactSyncRepository, Context>({ ArtifactSyncRepository(it) }) {
        /**
         * Timeout for upload image processing, in milliseconds.
         */
        private const val IMAGE_PROCESSING_TIMEOUT_MS = 60000L

        /**
         * Timeout for upload image processing, in seconds.
         */
        private const val LIMIT_SECONDS_IMAGE_PROCESSING = IMAGE_PROCESSING_TIMEOUT_MS / 1000

        // The class's simple name tags every log line of this repository.
        private val LOG_TAG = ArtifactSyncRepository::class.java.simpleName

        /**
         * Get the instance of this repository. There is only one instance for the entire application.
         */
        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository {
            // Using the application context keeps the singleton from holding an Activity and gives
            // the same instance whatever context the caller passes.
            val applicationContext = arg.applicationContext

            return super.getInstance(applicationContext)
        }

        // Lives in the companion, so it takes the repository explicitly; it always shows the PDF
        // duplicate text and is called from processPdfUpload.
        private fun handleDuplicateUploadResponse(repository: ArtifactSyncRepository, entity: ArtifactEntity) {
            val body = repository.context.getString(R.string.sync_add_pdf_upload_duplicate)
            repository.notifyUserOfUploadError(entity, body)
        }
    }
}
