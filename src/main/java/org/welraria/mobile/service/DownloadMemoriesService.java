/*
 * An IntentService that, for one person or for the current user's uploads, caches photos, stories,
 * documents and audio in turn and reports progress in a single notification. It runs the four
 * phases in that order. Each phase expires and re-reads the artifact list, hands each item to the
 * managers and Glide to be cached, and then advances the progress bar. A network callback writes
 * the shared connected flag, which is checked before each phase and after each item, so a lost
 * network stops the work and posts an "interrupted" notification. The monitor must be registered
 * before any download starts and is released in onTaskRemoved or onDestroy.
 */
package org.welraria.mobile.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.core.app.NotificationCompat;

import java.util.List;
import java.util.Objects;

import org.welraria.data.persistence.artifact.ArtifactEntity;
import org.welraria.mobile.artifact.ArtifactAdapter;
import org.welraria.mobile.artifact.ArtifactExtensionsKt;
import org.welraria.mobile.artifact.ArtifactRepository;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PdfInfo;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.manager.MemoriesManager;
import org.welraria.mobile.manager.PhotosManager;
import org.welraria.mobile.manager.StoriesManager;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.GlideApp;
import org.welraria.shared.constants.memories.ArtifactType;

/**
 * Asynchronously downloads all memories associated with a person and caches
 * them for offline viewing
 */
public class DownloadMemoriesService extends IntentService {
    /**
     * Action set by startService; onHandleIntent ignores any intent whose action differs, and also
     * ignores a null intent.
     */
    private static final String DOWNLOAD_ALL_MEMORIES = "DOWNLOAD_ALL_MEMORIES";
    /**
     * Volatile because ConnectionStateMonitor writes it on the ConnectivityManager callback thread
     * while the IntentService worker thread reads it. It starts true, so downloading can begin
     * before the first callback arrives.
     */
    private volatile boolean connected = true;
    /**
     * Copy of the last handled intent's extras, kept so onTaskRemoved can rebuild the
     * notification. A null pid means the current user's own uploads.
     */
    private String pid;
    private String displayName;

    /**
     * Null whenever no callback is registered; register and unregister both test this, so a second
     * call to either does nothing.
     */
    private ConnectionStateMonitor connectionStateMonitor = null;

    public DownloadMemoriesService() {
        super("DownloadMemoriesService");
    }

    /**
     * Packs pid and displayName under the extra keys that onHandleIntent reads back. Pass a null
     * pid to download the signed-in user's uploads.
     */
    public static void startService(Context context, String pid, String displayName) {
        Intent intent = new Intent(context, DownloadMemoriesService.class);
        intent.setAction(DOWNLOAD_ALL_MEMORIES);
        intent.putExtra("PID_KEY", pid);
        intent.putExtra("DISPLAY_NAME", displayName);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The worker thread handles queued intents one at a time. The network monitor is
        // registered before downloading, so a connection lost during any phase is seen by the
        // connected checks.
        if (intent != null
                && DOWNLOAD_ALL_MEMORIES.equals(intent.getAction())) {
            registerNetworkMonitor();
            pid = intent.getStringExtra("PID_KEY");
            displayName = intent.getStringExtra("DISPLAY_NAME");
            // Reads the extras again rather than the fields just set; the values are the same.
            downloadMemories(intent.getStringExtra("PID_KEY"),
                    intent.getStringExtra("DISPLAY_NAME"));
        }
    }

    private void registerNetworkMonitor() {
        // Later intents reuse the callback already registered, so the ConnectivityManager never
        // receives the same callback twice.
        if (connectionStateMonitor == null) {
            connectionStateMonitor = new ConnectionStateMonitor();
            connectionStateMonitor.enable(getApplicationContext());
        }
    }

    private void unregisterNetworkMonitor() {
        // Nulling after disable lets onTaskRemoved and a later onDestroy both call this without
        // unregistering twice.
        if (connectionStateMonitor != null) {
            connectionStateMonitor.disable(getApplicationContext());
            connectionStateMonitor = null;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
         // When the task is swiped away, the monitor stops and an "interrupted" notice is posted
         // from the stored pid and displayName. Objects.requireNonNull throws here if there is no
         // notification service, whereas downloadMemories just skips its work in that case.
         unregisterNetworkMonitor();
         NotificationManager notificationManager = (NotificationManager) getSystemService
                (Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder
                (this, getString(R.string.channel_id_downloads));
        builder.setContentTitle(getString(R.string.download_memories))
                .setSmallIcon(R.drawable.notification_tree);
        builder.setContentTitle(getString(R.string.download_memories)).setLargeIcon(
                BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon));
        NotifyInfo notifyInfo = new NotifyInfo(getApplicationContext(), pid, displayName);
        isInterrupted(notifyInfo, Objects.requireNonNull(notificationManager), builder);
         super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Releases the network callback when the service finishes its queue, unless onTaskRemoved
        // already released it.
        unregisterNetworkMonitor();
        super.onDestroy();
    }

    /**
     * Download all memories for the current user
     *
     * @param pid         the pid of the person to whom the memories are attached or null if for the
     *                    current user's uploaded memories
     * @param displayName the name of whom the memories are attached
     */
    private void downloadMemories(final String pid, final String displayName) {
        // userid can be replaced below, but NotifyInfo is built first from the raw pid. A null pid
        // therefore shows the signed-in user's pid in the notification, while the repository is
        // queried with MY_UPLOADS_KEY.
        String userid = pid;
        NotifyInfo notifyInfo = new NotifyInfo(getApplicationContext(), userid, displayName);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // All downloading sits inside this check, so without a NotificationManager nothing is
        // cached at all.
        if (notificationManager != null) {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, getString(R.string.channel_id_downloads));
            builder.setContentTitle(getString(R.string.download_memories)).setSmallIcon(R.drawable
                    .notification_tree);
            builder.setContentTitle(getString(R.string.download_memories)).setLargeIcon(
                    BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon));
            // Progress updates stay silent; only the final "complete" notice is allowed to alert.
            builder.setSilent(true);
            if (userid == null) {
                userid = "MY_UPLOADS_KEY";
            }
            //Cache photos
            if (connected) {
                // Each phase runs only while connected is true. A phase that stops early on a lost
                // network leaves the flag false, so the later phases are skipped and the else
                // branch posts the interrupted notice, unless onAvailable has set the flag back in
                // the meantime.
                downloadPhotos(notificationManager, builder, userid, notifyInfo);
            }
            //Cache stories
            if (connected) {
                downloadStories(notificationManager, builder, userid, notifyInfo);
            }
            //Cache documents
            if (connected) {
                downloadDocuments(notificationManager, builder, userid, notifyInfo);
            }
            //Cache audio
            if (connected) {
                downloadAudio(notificationManager, builder, userid, notifyInfo);
            }
            if (connected) {
                // setProgress(0, 0, false) removes the progress bar from the finished
                // notification.
                builder.setContentText(new StringBuilder(getString
                        (R.string.notify_content_download_complete)).append(notifyInfo
                        .mContentTextSupplement))
                        .setProgress(0, 0, false);
                //Try to preserve newlines and tabs
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(new StringBuilder
                        (getString(R.string.notify_content_download_complete))
                        .append(notifyInfo.mContentBigTextSupplement)));
                //Notify if download complete
                builder.setSilent(false);
                // Using the same tag and id 1 replaces the progress notification instead of adding
                // another. Because the tag contains the pid, downloads for different people keep
                // separate notifications.
                notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build());
            } else {
                isInterrupted(notifyInfo, notificationManager, builder);
            }
        }
    }

    /**
     * Shared by downloadMemories and onTaskRemoved. It clears the progress bar and swaps the text
     * to the interrupted message, reusing whatever title, icons and silent setting the builder
     * already holds.
     */
    private void isInterrupted(NotifyInfo notifyInfo, NotificationManager notificationManager,
                               NotificationCompat.Builder builder) {
        builder.setContentText(new StringBuilder(getString
                (R.string.notify_content_download_interrupted)).append(notifyInfo
                .mContentTextSupplement))
                .setProgress(0, 0, false);
        //Try to preserve newlines and tabs
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(new StringBuilder
                (getString(R.string.notify_content_download_interrupted))
                .append(notifyInfo.mContentBigTextSupplement)));
        notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build());
    }

    /**
     * Expires the cached audio list for userid before reading it again. An empty or null list
     * leaves the notification untouched. The bar starts indeterminate, then turns determinate as
     * entries are counted.
     */
    private void downloadAudio(NotificationManager notificationManager, final NotificationCompat
            .Builder builder, String userid, NotifyInfo notifyInfo) {
        ArtifactRepository artifactRepository = ArtifactRepository.getInstance(getApplicationContext());
        artifactRepository.expireListsByPersonIdJava(userid, true, ArtifactType.AUDIO);
        List<ArtifactEntity> audioList
                = artifactRepository.getArtifactsForPersonJava(userid, false, true, ArtifactType.AUDIO);
        if (audioList != null && audioList.size() > 0) {
            List<AudioInfo> fullAudioList = ArtifactExtensionsKt.asMemoryType(audioList, AudioInfo.class);
            builder.setContentText(getString(R.string.notify_content_downloading_audios) + notifyInfo.mContentTextSupplement).setProgress(fullAudioList.size(), 0, true);
            //Try to preserve newlines and tabs
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(getString
                    (R.string.notify_content_downloading_audios) + notifyInfo
                    .mContentBigTextSupplement));
            notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build());
            // The counter runs down from the list size, so progress is size minus remaining. For 3
            // entries the bar shows 1/3, 2/3, then 3/3.
            int numAudioArtifacts = fullAudioList.size();
            for (AudioInfo audioInfo : fullAudioList) {
                // The flag is checked after each entry. On a disconnect the method returns without
                // a further notify, leaving the final notice to downloadMemories.
                if (connected) {
                    numAudioArtifacts--;
                    builder.setProgress(fullAudioList.size(), fullAudioList.size
                            () - numAudioArtifacts, false);
                    notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build());
                } else {
                    return;
                }
            }
        }
    }

    /**
     * For each story, loads its content. Only when the story has a thumbnail URL does it cache
     * that thumbnail and then every associated artifact that the repository knows as a photo,
     * through the sampled photo and downloadPhotoThumbnails.
     */
    private void downloadStories(NotificationManager notificationManager, final NotificationCompat
            .Builder builder, String userid, NotifyInfo notifyInfo) {
        ArtifactRepository artifactRepository = ArtifactRepository.getInstance(getApplicationContext());
        artifactRepository.expireListsByPersonIdJava(userid, true, ArtifactType.STORY);
        List<ArtifactEntity> storyList
                = artifactRepository.getArtifactsForPersonJava(userid, false, true, ArtifactType.STORY);
        if (storyList != null && storyList.size() > 0) {
            List<StoryInfo> fullStoryList = ArtifactExtensionsKt.asMemoryType(storyList, StoryInfo.class);
            builder.setContentText(getString(R.string.notify_content_downloading_stories) + notifyInfo.mContentTextSupplement).setProgress(fullStoryList.size(), 0, true);
            //Try to preserve newlines and tabs
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(getString
                    (R.string.notify_content_downloading_stories) + notifyInfo
                    .mContentBigTextSupplement));
            notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build());
            int numOfStories = fullStoryList.size();
            for (StoryInfo storyInfo : fullStoryList) {
                // Content is fetched even for stories without a thumbnail URL; only the thumbnail
                // and associated-photo work depends on getThumbUrl.
                StoriesManager.getInstance(getApplication()).getStoryContent(storyInfo);
                if (storyInfo.getThumbUrl() != null) {
                    // Grab and cache the thumbnail
                    MemoriesManager.getInstance(getApplicationContext()).getThumbnail(storyInfo);
                    if (storyInfo.getAssociatedArtifacts() != null
                            && storyInfo.getAssociatedArtifacts().getArtifact() != null) {
                        for (Memory artifact : storyInfo.getAssociatedArtifacts().getArtifact()) {
                            // Grab and Glide cache the photo thumbnail
                            ArtifactEntity photoArtifact = ArtifactRepository.getInstance(getApplicationContext()).getArtifactByIdJava(PhotoInfo.class, artifact.getMemoryId(), false);
                            if (photoArtifact != null) {
                                PhotoInfo photoInfo = ArtifactAdapter.INSTANCE.toPhotoInfoFromEntity(photoArtifact);
                                PhotosManager.getInstance(getApplicationContext()
                                ).getSampledPhotoItemJava(photoInfo);
                                downloadPhotoThumbnails(photoInfo);
                            }
                        }
                    }
                }
                // Same countdown as the audio phase: after the k-th story the bar reads k of the
                // list size. The connection is checked only after a story's fetches have finished.
                if (connected) {
                    numOfStories--;
                    builder.setProgress(fullStoryList.size(), fullStoryList.size
                            () - numOfStories, false);
                    notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build());
                } else {
                    return;
                }
            }
        }
    }

    /**
     * For each PDF, only its thumbnail is cached through MemoriesManager; the progress and
     * disconnect handling match the other phases.
     */
    private void downloadDocuments(NotificationManager notificationManager, final NotificationCompat
            .Builder builder, String userid, NotifyInfo notifyInfo) {
        ArtifactRepository artifactRepository = ArtifactRepository.getInstance(getApplicationContext());
        artifactRepository.expireListsByPersonIdJava(userid, true, ArtifactType.PDF);
        List<ArtifactEntity> documentList
                = artifactRepository.getArtifactsForPersonJava(userid, false, true, ArtifactType.PDF);
        if (documentList != null && documentList.size() > 0) {
            List<PdfInfo> fullDocList = ArtifactExtensionsKt.asMemoryType(documentList, PdfInfo.class);
            builder.setContentText(getString(R.string.notify_content_downloading_documents) + notifyInfo
                    .mContentTextSupplement).setProgress(fullDocList.size(),
                    0, true);
            //Try to preserve newlines and tabs
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText
                    (getString(R.string.notify_content_downloading_documents)
                            + notifyInfo.mContentBigTextSupplement));
            notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build());
            int numOfDocs = fullDocList.size();

            for (PdfInfo pdfInfo : fullDocList) {
                // The thumbnail fetch runs before the connected check, so an item already started
                // is finished before the loop stops.
                MemoriesManager.getInstance(getApplicationContext()).getThumbnail(pdfInfo);
                if (connected) {
                    numOfDocs--;
                    builder.setProgress(fullDocList.size(), fullDocList.size() - numOfDocs, false);
                    notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build());
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Runs first among the four phases. For each photo it caches the sampled image, looks up
     * associated memories that are AudioInfo by id, and then caches the thumbnails.
     */
    private void downloadPhotos(NotificationManager notificationManager, final NotificationCompat
            .Builder builder, String userid, NotifyInfo notifyInfo) {
        ArtifactRepository artifactRepository = ArtifactRepository.getInstance(getApplicationContext());
        artifactRepository.expireListsByPersonIdJava(userid, true, ArtifactType.PHOTO);
        List<ArtifactEntity> photoList
                = artifactRepository.getArtifactsForPersonJava(userid, false, true, ArtifactType.PHOTO);

        if (photoList != null && photoList.size() > 0) {
            List<PhotoInfo> fullPhotoList = ArtifactExtensionsKt.asMemoryType(photoList, PhotoInfo.class);
            builder.setContentText(getString(R.string.notify_content_downloading_photos) + notifyInfo
                    .mContentTextSupplement).setProgress(fullPhotoList.size(), 0, true);
            //Try to preserve newlines and tabs
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(getString
                    (R.string.notify_content_downloading_photos) + notifyInfo
                    .mContentBigTextSupplement));
            notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build());
            int numberOfGalleryImages = fullPhotoList.size();

            for (PhotoInfo photoInfo : fullPhotoList) {
                // Grab and Glide cache the photo
                PhotosManager.getInstance(getApplicationContext()).getSampledPhotoItemJava(photoInfo);
                if (photoInfo.getAssociatedArtifacts() != null
                        && photoInfo.getAssociatedArtifacts().getArtifact() != null) {
                    for (Memory artifact : photoInfo.getAssociatedArtifacts().getArtifact()) {
                        // Only associated entries of type AudioInfo are looked up; all other
                        // associated memory types are ignored here.
                        if (artifact instanceof AudioInfo) {
                            ArtifactRepository.getInstance(getApplicationContext()).getArtifactByIdJava(AudioInfo.class, artifact.getMemoryId(), true);
                        }
                    }
                }

                // Grab and Glide cache the photo thumbnails
                downloadPhotoThumbnails(photoInfo);
                // The countdown matches the other phases. For example, 5 photos with the network
                // lost after the second leave the bar at 2/5, and the method returns.
                if (connected) {
                    numberOfGalleryImages--;
                    builder.setProgress(fullPhotoList.size(), fullPhotoList.size() - numberOfGalleryImages, false);
                    notificationManager.notify(notifyInfo.mNotifyTag, 1, builder.build());
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Does nothing when the photo has no thumbnail URL. Otherwise it requests the mobile thumbnail
     * if present, then the regular thumbnail, both through Glide with the photo's signature.
     */
    private void downloadPhotoThumbnails(PhotoInfo photoInfo) {
        if (photoInfo.getThumbUrl() != null) {
            // Glide caching of photo and thumbnail
            long lastModifyTime = 0;
            if (photoInfo.getUploadDatetime() != null) {
                lastModifyTime = photoInfo.getUploadDatetime().getTime();
            }
            ArtifactRepository artifactRepository = ArtifactRepository.getInstance(getApplicationContext());
            if (photoInfo.getThumbMobileUrl() != null) {
                // The mobile thumbnail is optional; its absence does not prevent the regular
                // thumbnail request below.
                artifactRepository.getPhotoItemJava(GlideApp.with(getApplicationContext()), photoInfo.getThumbMobileUrl(), photoInfo.getGlideSignature());
            }
            artifactRepository.getPhotoItemJava(GlideApp.with(getApplicationContext()),
                    photoInfo.getThumbUrl(), photoInfo.getGlideSignature());
        }
    }

    /**
     * Data class used for displaying information in notifications
     */
    private static class NotifyInfo {
        /**
         * Notification tag: the download title string followed by the resolved pid, which keeps
         * notifications for each person apart.
         */
        final String mNotifyTag;
        /**
         * Short suffix for the one-line text, e.g. " (ABC)" for pid ABC.
         */
        final String mContentTextSupplement;
        /**
         * Suffix for the expanded style: a newline, the display name, then the pid, e.g. "\nJane
         * (ABC)".
         */
        final String mContentBigTextSupplement;

        String mPid;
        String mDisplayName;

        /**
         * A null pid is resolved to the signed-in user's pid, and only in that case does a null
         * display name become empty. The three derived strings are computed once here and never
         * change.
         */
        NotifyInfo(final Context context, final String pid, final String displayName) {
            mPid = pid;
            mDisplayName = displayName;
            if (pid == null) {
                mPid = FSUser.getInstance(context).getPid();
                if (mDisplayName == null) {
                    mDisplayName = "";
                }
            }
            mNotifyTag = context.getString(R.string.download_memories) + mPid;
            mContentTextSupplement = " (" + mPid + ")";
            mContentBigTextSupplement = "\n" + mDisplayName + " (" + mPid +
                    ")";
        }
    }

    /**
     * Inner, not static, so its callbacks can write the enclosing service's connected flag.
     */
    private class ConnectionStateMonitor extends ConnectivityManager.NetworkCallback {
        final NetworkRequest networkRequest;

        public ConnectionStateMonitor() {
            // The request lists cellular and Wi-Fi; a network with either transport matches it.
            networkRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
        }

        public void enable(Context context) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Once registered, the callbacks below fire for networks matching networkRequest until
            // disable is called.
            connectivityManager.registerNetworkCallback(networkRequest, this);
        }

        // If you wish to unregister the network callback after the events occur
        public void disable(Context context) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Must be given the same instance that enable registered, which is why
            // unregisterNetworkMonitor keeps and reuses it.
            connectivityManager.unregisterNetworkCallback(this);
        }

        @Override
        public void onAvailable(Network network) {
            // Any matching network becoming available allows later connected checks to continue.
            connected = true;
        }

        @Override
        public void onUnavailable() {
            // Marks the service disconnected, so the next connected check stops the current phase.
            connected = false;
        }

        @Override
        public void onLost(Network network) {
            // Losing a matching network sets the flag false even mid-item; the running loop
            // notices only after that item's fetches complete.
            connected = false;
        }
    }
}
