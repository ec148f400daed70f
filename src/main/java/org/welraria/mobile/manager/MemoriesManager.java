/*
 * Gives memory screens shared helpers: it fetches a memory's thumbnail through the artifact
 * repository, optionally rescaled to a view width; it sends an abuse report over a generated HTTP
 * client; it builds a memory's web address from the cloud base URL; and it queues an authenticated
 * file download with the system download manager. Instance methods use the application context
 * kept by a weakly held singleton, while the URL and download helpers also exist as static methods
 * that take their context or activity from the caller.
 */
package org.welraria.mobile.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.welraria.data.persistence.artifact.ArtifactId;
import org.welraria.mobile.artifact.ArtifactRepository;
import org.welraria.mobile.data.ReportAbuseClient;
import org.welraria.mobile.data.ReportMemoryAbuseBody;
import org.welraria.mobile.data.RetrofitClientGenerator;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.utility.Analytics;
import org.welraria.mobile.utility.DownloadCompleteReceiver;
import org.welraria.mobile.utility.DownloadRequest;
import org.welraria.mobile.utility.GlideApp;
import org.welraria.mobile.utility.GraphicsUtil;
import org.welraria.mobile.utility.HashCodeHelper;
import org.welraria.mobile.utility.MediaType;

public class MemoriesManager {

    private static final String LOG_TAG = "FS Android - " + MemoriesManager.class;
    /**
     * Held only weakly, so once no caller keeps the manager it can be collected and the next
     * getInstance call builds a new one.
     */
    private static WeakReference<MemoriesManager> mSingleton = new WeakReference<>(null);
    private final Context mContext;

    private MemoriesManager(Context context) {
        // The application context is stored instead of the caller's, so the singleton never keeps
        // an activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot both find the reference empty and create separate
     * managers; the context is used only when a new instance is built.
     */
    public static synchronized MemoriesManager getInstance(Context context) {
        MemoriesManager instance = mSingleton.get();
        if (instance != null) {
            return instance;
        }

        MemoriesManager service = new MemoriesManager(context);
        mSingleton = new WeakReference<>(service);
        return service;
    }

    /**
     * Returns null when the memory or its thumbnail URL is null; otherwise returns whatever the
     * repository gives for that URL and Glide signature.
     */
    public PhotoItem getThumbnail(Memory memory) {
        PhotoItem thumbnail = null;
        if (memory != null) {
            if(memory.getThumbUrl() != null) {
                thumbnail = ArtifactRepository.getInstance(mContext).getPhotoItemJava(
                        GlideApp.with(mContext),
                        memory.getThumbUrl(),
                        memory.getGlideSignature());
            }
        }
        return thumbnail;
    }

    /**
     * Does the same lookup as getThumbnail(Memory), then replaces the item's bitmap with one
     * scaled by GraphicsUtil.scaleToFit to viewWidth; the item is returned unchanged when it or
     * its photo is null.
     */
    public PhotoItem getThumbnail(Memory memory, int viewWidth) {
        PhotoItem thumbnail = null;
        if (memory != null) {
            if(memory.getThumbUrl() != null) {
                thumbnail = ArtifactRepository.getInstance(mContext).getPhotoItemJava(GlideApp.with(mContext), memory.getThumbUrl(), memory.getGlideSignature());
                if(thumbnail != null && thumbnail.getPhoto() != null) {
                    Bitmap scaledBitmap = GraphicsUtil.scaleToFit(thumbnail.getPhoto(), viewWidth, 1);
                    thumbnail.setPhoto(scaledBitmap);
                }
            }
        }
        return thumbnail;

    }

    /**
     * Runs the request synchronously through execute(), so the calling thread blocks until the
     * response arrives; any exception, including a network failure, is only logged and the method
     * returns normally.
     */
    public void reportAbuse(
            ArtifactId.Server serverArtifactId,
            final String readonlyUrl,
            final String reason) {

        ReportAbuseClient reportMemoryAbuseClient = RetrofitClientGenerator.getInstance(mContext).createGsonClient(ReportAbuseClient.class);
        ReportMemoryAbuseBody body = new ReportMemoryAbuseBody(readonlyUrl, reason);

        try {
            Log.d(LOG_TAG, "About to post report abuse.");
            reportMemoryAbuseClient.reportMemoryAbuse(String.valueOf(serverArtifactId.getValue()), body).execute();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }
    /**
     * Joins the cloud base URL, the text of the string resource and the id with no separators, so
     * the resource text must carry any slashes; for example base B, resource text P and id 42 give
     * B + P + "42".
     */
    public static String getMemoryUrlForId(Context context, int resourcePath, long artifactId){
        return CloudManager.getInstance(context).getBaseUrl() + context.getString(resourcePath) + artifactId;
    }

    /**
     * Instance form of the static helper above, using the stored application context.
     */
    public String getMemoryUrlForId(int resourcePath, long artifactId){
        return CloudManager.getInstance(mContext).getBaseUrl() + mContext.getString(resourcePath) + artifactId;
    }

    /**
     * Does nothing for a null memory or a blank URL; otherwise the toast at the end is shown even
     * when no download manager service is returned and nothing is queued.
     */
    public static void startMemoryDownload(FragmentActivity activity, Memory memory, MediaType mediaType, String downloadTypeAnalyticsValue, String fileExtension) {
        if (memory == null || StringUtils.isBlank(memory.getUrl())) {
            return;
        }

        Analytics.tagObsolete("download", "type", downloadTypeAnalyticsValue);

        String title = memory.getTitle();

        if (title != null) {
            // Removes the characters < > | / \ : . ? * from the title so it can serve as a file
            // name; a title made only of these becomes empty and falls through to the generated
            // name below.
            title = title.replaceAll("[<>|/\\\\:.?*]", "");
        }

        String fileName;
        if (StringUtils.isBlank(title)) {
            // A blank title gets a name built from a hash of the server id, or of 0 when the
            // memory has no server id; fileExtension is appended as given, so it must include its
            // own dot.
            fileName = "fs-" + HashCodeHelper.generate(memory.getServerId() != null ? memory.getServerId().getValue() : 0L) + fileExtension;
        } else {
            fileName = title + fileExtension;
        }

        //append the session id to the memory url so that the download manager can use it.
        String artToken = "&sessionId=" + FSUser.getInstance(activity).getSessionId();

        // The session id is appended with a leading '&', so the memory URL is expected to already
        // contain a query string.
        String downloadUrl = memory.getUrl() + artToken;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        //set headers so the file can be accessed
        request.addRequestHeader("Authorization", "Bearer " + FSUser.getInstance(activity).getSessionId());
        request.addRequestHeader("Accept", "*/*");

        request.setTitle(fileName);
        if (StringUtils.isBlank(memory.getDescription())) {
            request.setDescription(activity.getResources().getString(R.string.default_download_description));
        } else {
            request.setDescription(memory.getDescription());
        }

        // Keeps the system notification visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        final DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // getSystemService may return null; in that case no receiver is registered and no request
        // is enqueued.
        if (downloadManager != null) {

            DownloadRequest downloadRequest = new DownloadRequest(downloadUrl, mediaType == MediaType.DOCUMENT, true, mediaType);
            DownloadCompleteReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(downloadRequest, null, 0L);
            // The receiver is registered before enqueue so the completion broadcast for this
            // download cannot arrive first; the id returned by enqueue is then handed to it with
            // setDownloadId.
            activity.registerReceiver(downloadCompleteReceiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            downloadCompleteReceiver.setDownloadId(downloadManager.enqueue(request));
        }
        Toast.makeText(activity, R.string.download_started_toast, Toast.LENGTH_SHORT).show();
    }
}
