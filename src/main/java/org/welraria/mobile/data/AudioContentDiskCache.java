/*
 * Keeps downloaded audio files on external storage and records each one in the artifact table
 * under type "audio", so a cache key maps to one local file plus its fetch time and stale length.
 * insertRow downloads the URL into a file named from the key, then stamps the value and writes the
 * artifact row. get rebuilds an AudioContent from that row alone. clear and remove read the stored
 * paths, delete the files, then delete the rows, since the paths are known only from the rows.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.ArtifactDao;
import org.welraria.mobile.domain.AudioContent;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.FileUtilsKt;

/**
 * Audio Content Disk Cache
 */
public class AudioContentDiskCache extends ADiskCache<AudioContent> {
    private static final String LOG_TAG = "FS Android - " + AudioContentDiskCache.class.toString();
    private static final String TYPE = "audio";
    /**
     * Held weakly so the instance can be garbage collected when nothing else refers to it;
     * getInstance then builds a fresh one.
     */
    private static WeakReference<AudioContentDiskCache> singleton = new WeakReference<AudioContentDiskCache>(null);

    /**
     * AudioContentDiskCache Factory
     *
     * @param context app context
     * @return singleton instance
     */
    public static synchronized AudioContentDiskCache getInstance(Context context) {
        // Synchronized on the class, so two threads cannot both see an empty reference and create
        // separate instances.
        AudioContentDiskCache s = singleton.get();
        if (s != null) {
            return s;
        }
        s = new AudioContentDiskCache(context);
        singleton = new WeakReference<AudioContentDiskCache>(s);
        return s;
    }

    private AudioContentDiskCache(Context context) {
        super(context);
        concreteCacheClassName = AudioContentDiskCache.class.getSimpleName();
        concreteDomainObjectClassName = AudioContent.class.getSimpleName();
        tableName = "artifact";
        initTableNames("_id", "uri");
    }

    @Override
    public AudioContent get(String inKey) {
        AudioContent value = null;
        // Returns null when no artifact row exists for the key. The file itself is not checked,
        // and the file name is relative to the external files directory that insertRow writes to.
        ArtifactDao.Artifact artifact = ArtifactDao.getInstance(mContext).getArtifact(inKey);
        if (artifact == null) {
            return value;
        } else {
            value = new AudioContent();
            value.setFetchTime(artifact.lastFetchDate);
            value.setStaleTimeLengthInSeconds(artifact.staleSeconds);
            value.setFileName(artifact.path);
        }
        return value;
    }


    @Override
    protected AudioContent insertRow(String inKey, AudioContent inValue) {
        // nameUUIDFromBytes gives the same UUID for the same key bytes (platform default charset),
        // so inserting a key again writes over the same .m4a file rather than adding a new one.
        String fname = UUID.nameUUIDFromBytes(inKey.getBytes()).toString() + ".m4a";
        File localFile = new File(FileUtilsKt.getMemoryExternalFilesDir(mContext), fname);
        FileUtilsKt.ensureMemoryExternalFilesDirectoryExists(mContext);

        String objUri = inValue.getUrl();
        // file: URLs are read as they are. Other URLs get a sessionId query parameter, joined with
        // & when a query already exists, e.g. ".../a?x=1" becomes ".../a?x=1&sessionId=<id>", and
        // with ? otherwise.
        if (!objUri.startsWith("file:")) {

            if (objUri.indexOf('?') != -1) {
                objUri += "&sessionId=" + FSUser.getInstance(mContext).getSessionId();
            } else {
                objUri += "?sessionId=" + FSUser.getInstance(mContext).getSessionId();
            }
        }

        InputStream is = null;
        OutputStream os = null;

        try {
            URL url = new URL(objUri);
            URLConnection urlConn = url.openConnection();
            urlConn.addRequestProperty("Accept", "*");
            is = urlConn.getInputStream();
            os = new FileOutputStream(localFile);

            byte buffer[] = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream; a zero-length read writes nothing and the loop
            // goes on. Data is copied in 1024-byte chunks.
            do {
                len = is.read(buffer, 0, 1024);
                if (len > 0) {
                    os.write(buffer, 0, len);
                }
            } while (len != -1);

            // These fields are set only after the whole body is written, so an exception during
            // the download skips them and the artifact row.
            inValue.setFetchTime(new Date());
            inValue.setStaleTimeLengthInSeconds(CachedAudioContentClient.STALE_TIMEOUT_SECONDS);
            inValue.setFileName(fname);
            ArtifactDao.getInstance(mContext).insertRow(inKey, inValue, fname, TYPE);

        } catch (Exception e) {
            // Failures are logged, not thrown; the caller still gets inValue back.
            FSLog.e(LOG_TAG, "Error writing audio content file", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e1) {
                FSLog.e(LOG_TAG, "Error closing audio content file", e1);
            }
        }
        return inValue;
    }

    @Override
    public void clear() {
        List<ArtifactDao.Artifact> artifacts = ArtifactDao.getInstance(mContext).getAllByType(TYPE);

        if (artifacts == null) {
            return;
        }
        for (ArtifactDao.Artifact artifact : artifacts) {
            // Files are deleted before the rows because artifact.path is the only record of each
            // file name.
            new File(FileUtilsKt.getMemoryExternalFilesDir(mContext), artifact.path).delete();
        }
        ArtifactDao.getInstance(mContext).deleteAllByType(TYPE);

    }

    @Override
    public void remove(String inKey) {
        ArtifactDao.Artifact artifact = ArtifactDao.getInstance(mContext).getArtifact(inKey);

        if (artifact == null) {
            return;
        }
        new File(FileUtilsKt.getMemoryExternalFilesDir(mContext), artifact.path).delete();
        ArtifactDao.getInstance(mContext).deleteByUri(inKey);
    }


}
