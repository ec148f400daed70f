/*
 * Stores downloaded PDFs as files in the app's external files directory and tracks each one as a
 * "pdf" row in the artifact table, keyed by the source URL. insertRow downloads the URL, writes
 * the body to a file whose name is derived from the key, and records the row. get rebuilds a
 * PdfContent from that row alone, without opening the file. remove and clear delete the files
 * first and then their rows, because the row holds the file path.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.ArtifactDao;
import org.welraria.mobile.domain.PdfContent;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.FileUtilsKt;

/**
 * Pdf caching helper.
 */
public class PdfContentDiskCache extends ADiskCache<PdfContent> {

    private static final String LOG_TAG = "FS Android - "
                                                  + PdfContentDiskCache.class.toString();
    private static WeakReference<PdfContentDiskCache> singleton =
            new WeakReference<>(null);

    /**
     * Synchronized lookup that reuses the weakly held instance or builds a new one once it has
     * been collected.
     */
    public static synchronized PdfContentDiskCache getInstance(Context inContext) {
        PdfContentDiskCache retVal = singleton.get();
        if (retVal != null) return retVal;

        retVal = new PdfContentDiskCache(inContext);
        singleton = new WeakReference<>(retVal);
        return retVal;
    }

    private PdfContentDiskCache(Context inContext) {
        super(inContext);

        concreteCacheClassName = "PdfContentDiskCache";
        concreteDomainObjectClassName = "PdfContent";
        tableName = "artifact";
        initTableNames("_id", "uri");
    }

    /**
     * Artifact type that keeps PDF rows apart from other artifacts; insertRow writes it and clear
     * selects and deletes by it.
     */
    private static final String TYPE = "pdf";

    @Override
    public PdfContent get(String inUrl) {
        // Returns null on a miss. The file name is taken from the stored path, and the file itself
        // is not checked for existence.
        ArtifactDao.Artifact artifact = ArtifactDao.getInstance(mContext).getArtifact(inUrl);
        if (artifact == null) return null;

        PdfContent retVal = new PdfContent();
        retVal.setFetchTime(artifact.lastFetchDate);
        retVal.setStaleTimeLengthInSeconds(artifact.staleSeconds);
        retVal.setFileName(artifact.path);
        return retVal;
    }

    @Override
    protected PdfContent insertRow(String key, PdfContent content) {
        InputStream in = null;
        FileOutputStream out =  null;

        // nameUUIDFromBytes is deterministic, so the same key always maps to the same file name,
        // and a repeated download overwrites the earlier file.
        String fileName = UUID.nameUUIDFromBytes(key.getBytes()).toString() + ".pdf";
        File file = new File(FileUtilsKt.getMemoryExternalFilesDir(mContext), fileName);

        FileUtilsKt.ensureMemoryExternalFilesDirectoryExists(mContext);

        String url = content.getUrl();
        // Remote URLs get the session id appended: "&" is used when a query string already exists
        // and "?" otherwise, so a.pdf?x=1 becomes a.pdf?x=1&sessionId=<id>. URLs starting with
        // "file:" are opened unchanged.
        if (!url.startsWith("file:")) {
            if (url.indexOf('?') != -1) {
                url += "&sessionId=" + FSUser.getInstance(mContext).getSessionId();
            } else {
                url +="?sessionId=" + FSUser.getInstance(mContext).getSessionId();
            }
        }
        try {
            URLConnection conn = (new URL(url)).openConnection();
            conn.addRequestProperty("Accept", "*");

            in = conn.getInputStream();
            out = new FileOutputStream(file);

            byte [] buffer = new byte[1024];
            int read;

            // Copies in 1024-byte chunks until read returns -1; a zero-length read writes nothing
            // and the loop continues.
            do {
                read = in.read(buffer, 0, 1024);

                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            } while (read != -1);

            // These fields are set only after the whole body is written. If an exception occurs,
            // the content comes back without a fetch time or file name, and no artifact row is
            // added.
            content.setFetchTime(new java.util.Date());
            content.setStaleTimeLengthInSeconds(CachedStoryContentClient.DEFAULT_STALE_TIMEOUT_SECONDS);
            content.setFileName(fileName);

            ArtifactDao.getInstance(mContext).insertRow(key, content, fileName, TYPE);
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Error writing Pdf content file", e);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ex) {
                FSLog.e(LOG_TAG, "Error closing Pdf content file", ex);
            }
        }

        return content;
    }

    @Override
    public void clear() {
        // Deletes every file listed under this type, then all rows of the type; a null list leaves
        // both the files and the rows in place.
        List<ArtifactDao.Artifact> artifacts = ArtifactDao.getInstance(mContext).getAllByType(TYPE);
        if (artifacts == null) return;

        for (ArtifactDao.Artifact artifact : artifacts) {
            new File(FileUtilsKt.getMemoryExternalFilesDir(mContext), artifact.path).delete();
        }
        ArtifactDao.getInstance(mContext).deleteAllByType(TYPE);
    }

    @Override
    public void remove(String inUrl) {
        // Reads the row before deleting so the file path is still known; a missing row means there
        // is nothing to delete.
        ArtifactDao.Artifact artifact = ArtifactDao.getInstance(mContext).getArtifact(inUrl);
        if (artifact == null) return;
        new File(FileUtilsKt.getMemoryExternalFilesDir(mContext), artifact.path).delete();
        ArtifactDao.getInstance(mContext).deleteByUri(inUrl);
    }

}
