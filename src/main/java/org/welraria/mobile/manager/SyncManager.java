package org.welraria.mobile.manager;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.collection.ArraySet;
import androidx.core.app.NotificationCompat;
import androidx.work.WorkContinuation;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.welraria.data.persistence.artifact.ArtifactId;
import org.welraria.data.persistence.memories.utility.MemoryTagEntity;
import org.welraria.data.persistence.memories.utility.MemoryTagsDao;
import org.welraria.data.persistence.memories.utility.TaggedPersonDao;
import org.welraria.data.persistence.memories.utility.TaggedPersonEntity;
import org.welraria.mobile.artifact.ArtifactRepository;
import org.welraria.mobile.artifact.ArtifactSyncWorkerKt;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.data.ApiResponse;
import org.welraria.mobile.data.BaseApiResponseKt;
import org.welraria.mobile.data.CachedSourcesClient;
import org.welraria.mobile.data.FSPhotosClient;
import org.welraria.mobile.data.FSSourceDescriptionClient;
import org.welraria.mobile.data.FSSourcesClient;
import org.welraria.mobile.data.FSTagClient;
import org.welraria.mobile.data.PersonDiskCache;
import org.welraria.mobile.data.SourceDescriptionDiskCache;
import org.welraria.mobile.data.SourcesDiskCache;
import org.welraria.mobile.data.db.CursorIterator;
import org.welraria.mobile.data.db.QueuedSourceDao;
import org.welraria.mobile.database.AppDatabase;
import org.welraria.mobile.domain.PhotoTag;
import org.welraria.mobile.domain.db.QueuedObject;
import org.welraria.mobile.domain.db.QueuedSource;
import org.welraria.mobile.domain.sources.Source;
import org.welraria.mobile.events.SourcesUpdatedEvent;
import org.welraria.mobile.memories.utility.TagListRepository;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.FileUtilsKt;
import org.welraria.mobile.utility.MapperWrapper;
import org.welraria.mobile.worker.SyncSourcesWorker;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;
import org.welraria.shared.constants.memories.ArtifactType;
import org.welraria.shared.utility.AppExecutors;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds queued source operations and photo tag changes locally and replays them to the server.
 * Each handler decides whether a row is retried, dropped or reported to the user.
 */
public class SyncManager {
    public static final int MAX_ATTEMPTS = 10;
    private static final String LOG_TAG = "FS Android - " + SyncManager.class;

    /**
     * Held weakly, so the instance can be collected once no caller keeps it, and the next
     * getInstance builds a fresh one.
     */
    private static WeakReference<SyncManager> singleton = new WeakReference<>(null);
    private final Context mContext;
    public File queuedFilesDir;
    private final FSTagClient fsTagClient;
    private final MemoryTagsDao memoryTagsDao;
    private final TaggedPersonDao taggedPersonDao;
    private final FSPhotosClient fsPhotosClient;
    private final FSSourcesClient fsSourcesClient;
    private final QueuedSourceDao queuedSourceDao;
    private final ArtifactRepository artifactRepository;
    private final CachedSourcesClient cachedSourcesClient;
    private final FSSourceDescriptionClient fsSourceDescriptionClient;

    /**
     * Synchronized so two threads cannot both find the reference empty and build two instances.
     */
    public static synchronized SyncManager getInstance (Context context) {
        SyncManager sync = singleton.get();
        if (sync != null) {
            return sync;
        }

        sync = new SyncManager(context);
        singleton = new WeakReference<>(sync);
        return sync;
    }

    private SyncManager (Context context) {
        // Keeps the application context so the long-lived instance never holds an Activity.
        mContext = context.getApplicationContext();
        // init uses mContext, so it must run after mContext is assigned.
        init();
        fsTagClient = FSTagClient.getInstance(context);
        memoryTagsDao = AppDatabase.getInstance(mContext, new AppExecutors()).memoryTagsDao();
        taggedPersonDao = AppDatabase.getInstance(mContext, new AppExecutors()).taggedPersonDao();
        fsPhotosClient = FSPhotosClient.getInstance(context);
        fsSourcesClient = FSSourcesClient.getInstance(context);
        queuedSourceDao = QueuedSourceDao.getInstance(context);
        artifactRepository = ArtifactRepository.getInstance(context);
        cachedSourcesClient = CachedSourcesClient.getInstance(context);
        fsSourceDescriptionClient = FSSourceDescriptionClient.getInstance(context);
    }

    private void init () {
        String queuedFilesDirectory = mContext.getFilesDir() + File.separator + "queued_files";
        queuedFilesDir = new File(queuedFilesDirectory);
        //noinspection ResultOfMethodCallIgnored
        queuedFilesDir.mkdirs();
    }

    /**
     * Copies the file to the queuedFilesDir directory and returns a file path for the new
     * file, or null if there was a failure.
     * @param file  file to copy
     * @return  file path of the copied file, or null if there was a failure
     */
    public String copyFileToQueuedDir (File file) {
        // A unique name keeps an already queued file with the same name from being overwritten.
        String newFileName = FileUtilsKt.getUniqueFileName(queuedFilesDir, file.getName());
        File newFile = new File(queuedFilesDir, newFileName);
        if (FileUtilsKt.copyFile(file, newFile)) {
            return newFile.getAbsolutePath();
        }
        return null;
    }

    public void enqueueSource (WorkContinuation workContinuation, QueuedSource source) {
        // if the operation is "EDIT_QUEUED", don't try to update server
        if ("EDIT_QUEUED".equals(source.getOperation())) {
            // save new operation as ADD
            source.setOperation("ADD");
            queuedSourceDao.update(source);
        } else {
            source.setStatus("QUEUED");
            source.setId(queuedSourceDao.insert(source));
        }
        // Add work to sync the sources to the worker chain
        workContinuation.then(SyncSourcesWorker.oneTimeWorkRequest()).enqueue();
        // The work is enqueued either way. The update event is posted only when the id is
        // non-negative.
        if (source.getId() >= 0) {
            EventBus.getDefault().post(new SourcesUpdatedEvent(source.getPid()));
        }
    }

    /**
     * Starts the chain with the new-artifact sync work so the sources worker runs after it. A
     * source with a queued photo is only sent once its artifactId is nonzero (see
     * processQueuedSourceAdd).
     */
    public void enqueueSource (QueuedSource source) {
        // if the operation is "EDIT_QUEUED", don't try to update server
        if ("EDIT_QUEUED".equals(source.getOperation())) {
            // save new operation as ADD
            source.setOperation("ADD");
            queuedSourceDao.update(source);
        } else {
            source.setStatus("QUEUED");
            source.setId(queuedSourceDao.insert(source));
        }
        // Add work to sync the sources to the worker chain
        ArtifactSyncWorkerKt.syncNewArtifactsWorkRequest(mContext)
                .then(SyncSourcesWorker.oneTimeWorkRequest())
                .enqueue();
        if (source.getId() >= 0) {
            EventBus.getDefault().post(new SourcesUpdatedEvent(source.getPid()));
        }
    }

    /**
     * Unlike detach, this posts no SourcesUpdatedEvent, and the id returned by the insert is not
     * kept.
     */
    public void enqueueSourceDelete (QueuedSource source) {
        source.setOperation("DELETE");
        source.setStatus("QUEUED");
        queuedSourceDao.insert(source);
        SyncSourcesWorker.beginUniqueWork(mContext);
    }

    public void enqueueSourceDetach (QueuedSource source) {
        source.setOperation("DETACH");
        source.setStatus("QUEUED");
        queuedSourceDao.insert(source);
        SyncSourcesWorker.beginUniqueWork(mContext);
        EventBus.getDefault().post(new SourcesUpdatedEvent(source.getPid()));
    }

    public boolean syncItemsAvailable() {
        // Queued sources count only in the tree app. Otherwise only syncable tags decide the
        // result.
        if ("FS-Android-Tree".equals(AppConfig.getSimpleAppName())) {
            if (queuedSourceDao.getOldestQueuedSource() != null) {
                return true;
            }
        }
        return new TagListRepository(mContext).getSyncableCountJava() > 0;
    }

    /**
     * One pass of the sync loop run by SyncService: when a user is logged in and something is
     * waiting in the local queues, replays the queued tag changes and then the queued source
     * operations. Runs on the caller's thread. Returns true if a pass ran.
     */
    public boolean startSyncJob() {
        if (!FSUser.getInstance(mContext).ensureUserLoggedIn() || !syncItemsAvailable()) {
            return false;
        }
        syncTags();
        syncSources();
        return true;
    }

    /**
     * Handles status 1 (delete) and status 2 (upload) and skips every other status. The |= lets
     * every tag be attempted even after one fails. Returns true if any tag was processed.
     */
    public boolean syncTags() {
        boolean tagsProcessed = false;
        // Sync photo tags
        for(MemoryTagEntity entity: memoryTagsDao.getUnSyncedTags()){
            PhotoTag photoTag = new PhotoTag();
            photoTag.setLocalMemoryTagId(entity.get_id());
            photoTag.setArtifactId(entity.getMemoryId());
            photoTag.setId(entity.getTagId());
            photoTag.setTitle(entity.getTitle());
            photoTag.setCategory(entity.getCategory());
            long taggedPersonId = entity.getLocalPersonId();
            int attemptCount = entity.getAttemptCount();
            switch (entity.getStatus()) {
                case 1: // tag to be deleted
                    tagsProcessed |= processTagDelete(photoTag, attemptCount);
                    break;
                case 2: // tag to be uploaded
                    photoTag.setX(entity.getX());
                    photoTag.setY(entity.getY());
                    photoTag.setWidth(entity.getWidth());
                    photoTag.setHeight(entity.getHeight());
                    photoTag.setSoftTag(entity.isSoftTag());
                    tagsProcessed |= processTagUpload(photoTag, taggedPersonId, attemptCount);
                    PersonDiskCache personCache = PersonDiskCache.getInstance(mContext);
                    // Runs after every upload attempt, whether it succeeded or not. The local
                    // person row id is narrowed to int for the cache lookup.
                    String pid = personCache.getPid((int) taggedPersonId);
                    artifactRepository.expireListsByPersonIdJava(pid, false, ArtifactType.STORY);
                    break;
            }
        }

        return tagsProcessed;
    }

    /**
     * Posts added or modified tag data to the server to add or update a photo tag
     *
     * @param photoTag
     *        Holds data about a previously untagged person
     * @param taggedPersonRow
     *        Row id from taggedPerson table
     * @return
     *        Whether or not the tag was processed.  False if there was an error.
     */
    private boolean processTagUpload (PhotoTag photoTag, long taggedPersonRow, int attemptCount) {
        // Returns false only when the tag should be retried later. Returns true when the row was
        // synced, dropped, or left as it is.
        long tagRow = photoTag.getLocalMemoryTagId();
        TaggedPersonEntity entity = taggedPersonDao.getTaggedPersonByIdJava(taggedPersonRow);
        if (entity != null) {
            // Uses the persona id when one is set, and otherwise falls back to the local
            // tagged-person row id.
            long taggedPersonId = (null != entity.getPersonaId())? entity.getPersonaId() : entity.get_id();
            String title = entity.getName();

            photoTag.setPersonaId(entity.getLegacyPersonId());
            photoTag.setTaggedPersonId((int) taggedPersonId);
            photoTag.setTitle(title);

            // Tags on anything but an image always become soft tags covering the whole frame: x =
            // 0, y = 0, width = 1, height = 1.
            if (!ArtifactCategory.IMAGE.equals(photoTag.getCategory())) {
                // all tags on non-photo artifacts are implicitly soft tags
                photoTag.setSoftTag(true);

                // we have to use nonzero values here
                photoTag.setX(0f);
                photoTag.setY(0f);
                photoTag.setWidth(1f);
                photoTag.setHeight(1f);
            }

            photoTag.validate();

            ApiResponse response;
            // A positive id means the server already has this tag, so it is updated. An id of 0 or
            // less creates a new one.
            if (photoTag.getId() > 0) {
                response = fsTagClient.updatePhotoTag(photoTag);
            } else {
                response = fsTagClient.createNewArtifactTag(photoTag);
            }

            if (response == null) {
                // Server request failed, attempts should get updated
                // Retry again in a bit
                memoryTagsDao.updateAttempts(tagRow, attemptCount, new Date().getTime());
                return false;
            } else {
                // If success showing up on server, update local db that tag was synced and set server tagId
                int response_code = response.getStatusCode();
                Log.i(LOG_TAG, String.format("Add Tag response: %d; tagRow: %s", response_code, tagRow));
                if (BaseApiResponseKt.hasSuccessCode(response)) {
                    if (ArtifactCategory.IMAGE.equals(photoTag.getCategory())) {
                        // Event Photo Tag Created/Modified
                        String action = "added";

                        if (photoTag.getId() > 0) {
                            // We are modifying an existing photo tag
                            action = "modified";
                        }

                        Analytics.tagObsolete("photo tag", "action", action);
                    }
                    else {
                        Analytics.tagObsolete("artifact tagged", "tagged type", photoTag.getCategory().name());
                    }

                    ObjectMapper mapper = MapperWrapper.getInstance();
                    try {
                        // The server's copy holds the assigned tag id. If parsing fails, the tag
                        // built for the request is kept and its id is stored.
                        photoTag = mapper.readValue(response.getResponseBody(), PhotoTag.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    memoryTagsDao.setTagSynced(tagRow, photoTag.getId());
                } else {
                    // Either permanent failure or server error
                    if (isResponseCodeRetryable(response_code)) {
                        memoryTagsDao.updateAttempts(tagRow, attemptCount, new Date().getTime());
                        return false;
                    } else if (response_code >= 400 && response_code < 500) {
                        // All 400 responses are not recoverable - remove from db
                        memoryTagsDao.removeTagById(tagRow);
                    }
                }
            }
        } else {
            // The tagged person row is gone, so the tag can never be uploaded and is dropped.
            memoryTagsDao.removeTagById(tagRow);
        }

        return true;
    }

    /**
     * Deletes a tag on the server and removes its row from the local db
     *
     * @param photoTag
     *        Holds id of tag object in tag row
     * @return
     *        Whether or not the tag was processed
     */
    private boolean processTagDelete (PhotoTag photoTag, int attemptCount) {
        // A tag with id 0 was never synced, so deleting it locally is enough.
        if (photoTag.getId() == 0) {
            // This tag deletion will not propagate to server because the server does not know about the tag yet. Just remove from client
            memoryTagsDao.removeTagById(photoTag.getLocalMemoryTagId());
            return true;
        }

        // a server tag without a parent artifact id can't be deleted, bail
        if (photoTag.getArtifactId() == 0)
            return false;

        ApiResponse response = fsTagClient.deleteArtifactTag(photoTag.getArtifactId(), photoTag.getId());

        if (response == null) {
            // Server request failed, attempts should get updated
            // Retry again in a bit
            memoryTagsDao.updateAttempts(photoTag.getLocalMemoryTagId(), attemptCount, new Date().getTime());
            return false;
        } else {
            int response_code = response.getStatusCode();
            Log.i(LOG_TAG, String.format("Delete Tag response: %d; tagRow: %s", response_code, photoTag.getLocalMemoryTagId()));
            if (isResponseCodeRetryable(response_code)) {
                memoryTagsDao.updateAttempts(photoTag.getLocalMemoryTagId(), attemptCount, new Date().getTime());
                // temporary failure, retry again in a bit
                return false;
            }

            // Only 204 or a 4xx removes the row. Any other non-retryable code leaves it queued but
            // reports it as processed.
            if (response_code == 204 || (response_code >= 400 && response_code < 500)) {
                // tag deletion worked or is permanently unrecoverable, so remove it from our queue
                if (ArtifactCategory.IMAGE.equals(photoTag.getCategory()))
                    Analytics.tagObsolete("photo tag", "action", "deleted");
                else
                    Analytics.tagObsolete("artifact tag deleted", "tagged type", photoTag.getCategory().name());

                memoryTagsDao.removeTagById(photoTag.getLocalMemoryTagId());
            }
        }

        return true;
    }

    public boolean syncSources () {
        // try-with-resources closes the cursor even if processing throws.
        try (CursorIterator<QueuedSource> sourceList = queuedSourceDao.getQueuedSources()) {
            return processQueuedSources(sourceList);
        }
    }

    private boolean processQueuedSources (CursorIterator<QueuedSource> sourceList) {
        // An empty or missing queue counts as fully synced.
        if (sourceList == null || sourceList.getCount() == 0) {
            // Nothing to process
            return true;
        }

        // The set collapses repeated pids, so each person gets one SourcesUpdatedEvent after the
        // loop instead of one per row.
        Set<String> sourceDisplayCacheKeys = new ArraySet<>();

        boolean allSuccessful = true;
        while (sourceList.hasNext()) {
            QueuedSource queuedSource = sourceList.next();
            // An unknown operation is skipped and does not change the result. The &= keeps
            // processing the rest after a failure.
            switch (queuedSource.getOperation()) {
                case "ADD":
                    allSuccessful &= processQueuedSourceAdd(queuedSource);
                    sourceDisplayCacheKeys.add(queuedSource.getPid());
                    break;
                case "EDIT" :
                    allSuccessful &= processQueuedSourceEdit(queuedSource);
                    sourceDisplayCacheKeys.add(queuedSource.getPid());
                    break;
                case "DELETE" :
                    allSuccessful &= processQueuedSourceDelete(queuedSource);
                    sourceDisplayCacheKeys.add(queuedSource.getPid());
                    break;
                case "DETACH" :
                    allSuccessful &= processQueuedSourceDetach(queuedSource);
                    sourceDisplayCacheKeys.add(queuedSource.getPid());
                    break;
            }
        }

        if (sourceDisplayCacheKeys.size() > 0) {
            for (String cacheKey : sourceDisplayCacheKeys) {
                EventBus.getDefault().post(new SourcesUpdatedEvent(cacheKey));
            }
        }

        return allSuccessful;
    }

    /**
     * Returns true when the row needs no further retry (uploaded, dropped as failed, or over the
     * attempt limit). Returns false while it stays queued. This same contract holds for the edit,
     * delete and detach handlers.
     */
    private boolean processQueuedSourceAdd (QueuedSource queuedSource) {
        // A source needs a title and a pid; a source with a queued photo also needs the photo's artifactId
        if (queuedSource != null && StringUtils.isNotEmpty(queuedSource.getTitle()) &&
                StringUtils.isNotEmpty(queuedSource.getPid()) &&
                (queuedSource.getArtifactId() != 0 || queuedSource.getQueuedPhotoId() == 0)) {
            Source source = SourceManager.convertQueuedSourceToSource(mContext, queuedSource);
            FSSourcesClient.SourceResponse responses = fsSourcesClient.createSourceForPerson(queuedSource.getPid(), source);

            if (responses.sourceResponse == null && responses.referenceResponse == null) {
                return incQueuedSourceAttemptWithNotify(queuedSource, R.string.sync_add_source_upload_failure_generic);
            }
            if (responses.sourceResponse == null) {
                return incQueuedSourceAttemptWithNotify(queuedSource, R.string.sync_add_source_failed_source_creation);
            }
            if (responses.referenceResponse == null) {
                return incQueuedSourceAttemptWithNotify(queuedSource, R.string.sync_add_source_failed_source_reference_creation);
            }

            if (BaseApiResponseKt.hasSuccessCode(responses.sourceResponse) && BaseApiResponseKt.hasSuccessCode(responses.referenceResponse)) {
                Analytics.tag(mContext, "source: add");

                // A non-null server id marks the linked artifact as a source image. Without one,
                // the source is counted as a URL source.
                ArtifactId.Server artifactId = ArtifactId.Server.invoke(queuedSource.getArtifactId());
                if (artifactId != null) {
                    // Mark photo as a source picture
                    artifactRepository.updateImageTypeJava(artifactId, true);
                    Analytics.tagObsolete("source created", "type", "Photo");
                } else {
                    Analytics.tagObsolete("source created", "type", "URL");
                }

                // Clear the cached sources for this person
                cachedSourcesClient.removeItem(queuedSource.getPid());

                // delete the source from the DB after successfully uploading it
                queuedSourceDao.delete(queuedSource.getId());

                return true;
            } else if (!isResponseCodeRetryable(responses.sourceResponse.getStatusCode()) && !isResponseCodeRetryable(responses.referenceResponse.getStatusCode())) {
                // if not temporary failure remove from DB and show error notification
                notifyUserOfUploadError(queuedSource, mContext.getString(R.string.failed_upload_source_notification_body));
                Log.d(LOG_TAG, "removing failed queued source");
                queuedSourceDao.delete(queuedSource.getId());
                return true;
            }

            // Source upload failed, update attempts but don't remove from the DB
            return incQueuedSourceAttempt(queuedSource);
        }

        // Reached when the preconditions above fail. The row is dropped only if its queued photo
        // no longer exists locally. Otherwise it stays queued without its attempt count going up.
        if (queuedSource != null && queuedSource.getQueuedPhotoId() > 0) {
            // Check to see if referenced queuedPhotoId is no longer in the artifact db
            // If it's not in the db we can remove it from the queuedSource db which is invalid
            // Also notify the user
            if (artifactRepository.selectArtifactJava(ArtifactId.Local.invoke(queuedSource.getQueuedPhotoId()), false) == null) {
                // missing image, remove it from the queue
                notifyUserOfUploadError(queuedSource, mContext.getString(R.string.sync_add_source_upload_failure_generic));
                Log.d(LOG_TAG, "removing invalid or incomplete queued source - could not add a photo as a source");
                queuedSourceDao.delete(queuedSource.getId());
                return true;
            }
        }

        // uploaded failed without specific cause
        // but could be temporary problem so dont remove from DB
        return false;
    }

    /**
     * Returns the same done-or-retry value as incQueuedSourceAttempt.
     */
    private boolean incQueuedSourceAttemptWithNotify (QueuedSource queuedSource, int errorNotificationBodyResId) {
        // Sends the specific error only while the row stays queued. Once the limit is reached,
        // incQueuedSourceAttempt has already sent the permanent failure notice, so the user gets
        // one notification, not two.
        if (incQueuedSourceAttempt(queuedSource)) {
            return true;
        }
        notifyUserOfUploadError(queuedSource, mContext.getString(errorNotificationBodyResId));
        return false;
    }

    /**
     * Increments and saves the attempt count before checking the limit, so each failure is stored
     * even when the row is then dropped. With MAX_ATTEMPTS of 10, the tenth failure stores
     * attempts = 10, sends the permanent failure notice and deletes the row. Returns true only
     * when the row was removed, and false while it stays queued for retry.
     */
    private boolean incQueuedSourceAttempt (QueuedSource queuedSource) {
        // increment attempts, update date updated
        queuedSource.setAttempts(queuedSource.getAttempts() + 1);
        queuedSource.setLastAttempt(new Date().getTime());
        queuedSource.setStatus("UPLOAD_FAILED");
        queuedSourceDao.update(queuedSource);
        if (queuedSource.getAttempts() >= MAX_ATTEMPTS) {
            // send permanent failure notification
            notifyUserOfUploadError(queuedSource, mContext.getString(R.string.failed_upload_source_notification_body));
            Log.d(LOG_TAG, "removing failed queued source too many attempts");
            queuedSourceDao.delete(queuedSource.getId());
            return true;
        }
        return false;
    }

    private boolean processQueuedSourceEdit (QueuedSource queuedSource) {
        // A source needs a title and a pid; a source with a queued photo also needs the photo's artifactId
        if (queuedSource != null && StringUtils.isNotEmpty(queuedSource.getTitle()) &&
                StringUtils.isNotEmpty(queuedSource.getPid()) &&
                (queuedSource.getArtifactId() != 0 || queuedSource.getQueuedPhotoId() == 0)) {
            Source source = SourceManager.convertQueuedSourceToSource(mContext, queuedSource);
            FSSourcesClient.SourceResponse responses = fsSourcesClient.modifySource(queuedSource.getPid(), source);

            // A missing response from either call counts as one generic edit failure.
            if (responses.sourceResponse == null || responses.referenceResponse == null) {
                return incQueuedSourceAttemptWithNotify(queuedSource, R.string.sync_edit_source_upload_failure_generic);
            }

            if (BaseApiResponseKt.hasSuccessCode(responses.sourceResponse) && BaseApiResponseKt.hasSuccessCode(responses.referenceResponse)) {

                // Mark converted photo as a document
                ArtifactId.Server artifactId = ArtifactId.Server.invoke(queuedSource.getArtifactId());
                if (artifactId != null) {
                    // A successful edit with a server artifact id reclassifies that artifact as a
                    // document.
                    fsPhotosClient.updatePhotoContentCategory(artifactId, ArtifactContentCategory.DOCUMENT);
                }

                Analytics.tag(mContext, "source: edit");

                // forces display cache to be regenerated
                cachedSourcesClient.removeItem(queuedSource.getPid());
                // delete the source from the DB after successfully uploading it
                queuedSourceDao.delete(queuedSource.getId());

                return true;

            } else if (!isResponseCodeRetryable(responses.sourceResponse.getStatusCode()) && !isResponseCodeRetryable(responses.referenceResponse.getStatusCode())) {
                // gone, remove from DB and show notification
                notifyUserOfUploadError(queuedSource, mContext.getString(R.string.failed_upload_source_notification_body));
                Log.d(LOG_TAG, "removing failed queued source");
                queuedSourceDao.delete(queuedSource.getId());
                return true;
            }

            // dont remove from DB probably retryable
            return incQueuedSourceAttempt(queuedSource);
        }

        if (queuedSource != null && queuedSource.getQueuedPhotoId() > 0) {
            // Check to see if referenced queuedPhotoId is no longer in the artifact db
            // If it's not in the db we can remove it from the queuedSource db which is invalid
            // Also notify the user
            if (artifactRepository.selectArtifactJava(ArtifactId.Local.invoke(queuedSource.getQueuedPhotoId()), false) == null) {
                // missing image, remove it from the queue
                notifyUserOfUploadError(queuedSource, mContext.getString(R.string.sync_add_source_upload_failure_generic));
                Log.d(LOG_TAG, "removing invalid or incomplete queued source - could not edit a source with photo");
                queuedSourceDao.delete(queuedSource.getId());
                return true;
            }
        }

        return false;
    }

    private boolean processQueuedSourceDelete (QueuedSource queuedSource) {
        if (queuedSource != null && StringUtils.isNotEmpty(queuedSource.getSrcDescId())) {

            ApiResponse response = fsSourceDescriptionClient.deleteSourceDescription(queuedSource.getSrcDescId(), null);

            // A status code of 0 or below is treated like no response at all: the request never
            // reached the server.
            if (response == null || response.getStatusCode() <= 0) {
                // big time failure of the http request attempt
                return incQueuedSourceAttemptWithNotify(queuedSource, R.string.sync_delete_source_upload_failure_generic);
            }
            else {
                int status = response.getStatusCode();
                if (BaseApiResponseKt.hasSuccessCode(response)) {
                    // remove the cached source description
                    SourceDescriptionDiskCache.getInstance(mContext).remove(queuedSource.getSrcDescId());

                    // expire the cached sources for this person
                    SourcesDiskCache sourcesDiskCache = SourcesDiskCache.getInstance(mContext);
                    sourcesDiskCache.expire(queuedSource.getPid());
                    // delete the source from the DB after successfully uploading it
                    queuedSourceDao.delete(queuedSource.getId());
                    return true;
                }

                // dont remove from DB probably retryable
                if (isResponseCodeRetryable(status)) {
                    return incQueuedSourceAttempt(queuedSource);
                }

                // gone, remove from DB and show notification
                notifyUserOfUploadError(queuedSource, mContext.getString(R.string.failed_upload_source_notification_body));
                Log.d(LOG_TAG, "removing failed queued source");
                queuedSourceDao.delete(queuedSource.getId());
                return true;
            }
        }
        else if (queuedSource != null) {
            // invalid, delete source for whatever reason, notify user
            notifyUserOfUploadError(queuedSource, mContext.getString(R.string.sync_delete_source_upload_failure_generic));
            Log.d(LOG_TAG, "removing invalid or incomplete queued OP_DELETE source - could not delete the source on server, remove from queue");
            queuedSourceDao.delete(queuedSource.getId());
        }

        // retrying won't help so consider success so the bad one gets removed from the queue
        return true;
    }

    private boolean processQueuedSourceDetach (QueuedSource queuedSource) {
        if (queuedSource != null && StringUtils.isNotEmpty(queuedSource.getSrcDescId())) {
            SourcesDiskCache sourcesDiskCache = SourcesDiskCache.getInstance(mContext);
            // The reference id comes only from the local sources cache. If it is missing there,
            // the detach cannot be sent and the row is dropped.
            String sourceReferenceId = sourcesDiskCache.getSourceRefId(queuedSource.getPid(), queuedSource.getSrcDescId());

            if (sourceReferenceId != null) {
                FSSourcesClient sourcesClient = FSSourcesClient.getInstance(mContext);
                ApiResponse detachResponse = sourcesClient.deleteSourceReferenceFromPerson(queuedSource.getPid(), sourceReferenceId, queuedSource.getReason());

                if (detachResponse != null && detachResponse.getStatusCode() > 0) {
                    int status = detachResponse.getStatusCode();
                    if (BaseApiResponseKt.hasSuccessCode(detachResponse)) {

                        // remove references to source to be detached from source description helper cache
                        sourcesDiskCache.deleteByPidAndSrcDescId(queuedSource.getPid(), queuedSource.getSrcDescId());
                        // forces display cache to be regenerated
                        sourcesDiskCache.expire(queuedSource.getPid());
                        // delete the source from the DB after successfully uploading it
                        queuedSourceDao.delete(queuedSource.getId());

                        return true;

                    } else if (isResponseCodeRetryable(status)) {
                        // need to retry later
                        return incQueuedSourceAttempt(queuedSource);
                    } else {
                        // gone, remove from DB and show notification
                        notifyUserOfUploadError(queuedSource, mContext.getString(R.string.failed_upload_source_notification_body));
                        Log.d(LOG_TAG, "removing failed queued source");
                        queuedSourceDao.delete(queuedSource.getId());
                        return true;
                    }
                } else {
                    return incQueuedSourceAttemptWithNotify(queuedSource, R.string.sync_detach_source_upload_failure_generic);
                }
            }
            else {
                // invalid, delete source for whatever reason, notify user
                notifyUserOfUploadError(queuedSource, mContext.getString(R.string.sync_detach_source_upload_failure_generic));
                Log.d(LOG_TAG, "removing invalid or incomplete queued OP_DETACH source - could not detach the source locally, remove from queue");
                queuedSourceDao.delete(queuedSource.getId());
                return true;
            }
        }
        else if (queuedSource != null) {
            // invalid, delete source for whatever reason, notify user
            notifyUserOfUploadError(queuedSource, mContext.getString(R.string.sync_detach_source_upload_failure_generic));
            Log.d(LOG_TAG, "removing invalid or incomplete queued OP_DETACH source - could not delete the source on server, remove from queue");
            queuedSourceDao.delete(queuedSource.getId());
        }

        // retrying won't help so consider success so the bad one gets removed from the queue
        return true;
    }

    /**
     * Posts a system notification about the error to the user.
     * @param queuedObject Queue item that failed to upload.
     * @param notificationBody User displayable error.
     */
    private void notifyUserOfUploadError (QueuedObject queuedObject, String notificationBody) {
        String title = mContext.getString(R.string.sync_notify_title);
        String text = notificationBody;

        Bitmap largeIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, mContext.getString(R.string.channel_id_memories))
                .setSmallIcon(R.drawable.notification_tree)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setLargeIcon(largeIcon)
                .setAutoCancel(true);

        // Intent opened when the user taps the notification
        Intent resultIntent = AppConfig.getFsSharedObjectFactory().getUploadErrorResultIntent((Application) mContext);

        // Using the row id as the notification id makes a later error for the same row replace the
        // earlier one. The id is narrowed to int.
        int notifyCode = (int) queuedObject.getId();
        // Every error notification uses request code 0, so they share one PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras with the latest intent. Apps targeting Android
        // 12 or later must state mutability, hence FLAG_IMMUTABLE.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyCode, notificationBuilder.build());
    }

    /**
     * Saves a text string to a queued_files directory and returns a file path for that text file.
     * @param txt text to save as file
     * @param filename  file name to base the unique file name on
     * @return  file path of the text file
     */
    public String saveTextFileToQueuedDir (String txt, String filename) throws IOException {
        // Rebuilds the directory path and calls mkdirs again, so the file can still be written if
        // the directory was removed after init.
        String queuedFilesDirectory = mContext.getFilesDir() + File.separator + "queued_files";
        File queuedFilesDir = new File(queuedFilesDirectory);
        //noinspection ResultOfMethodCallIgnored
        queuedFilesDir.mkdirs();
        String newFilename = FileUtilsKt.getUniqueFileName(queuedFilesDir, filename);
        File txtFile = new File(queuedFilesDir, newFilename);
        FileOutputStream fileOutputStream = new FileOutputStream(txtFile);
        // getBytes uses the platform default charset.
        fileOutputStream.write(txt.getBytes());
        fileOutputStream.close();
        return txtFile.getAbsolutePath();
    }

    /**
     * Retryable means 401, 408 or any 5xx. For example, 503 is retried, while 404 or 409 is final.
     */
    private boolean isResponseCodeRetryable (int responseCode) {
        return (responseCode == 401 || responseCode == 408 || responseCode >= 500);
    }
}
