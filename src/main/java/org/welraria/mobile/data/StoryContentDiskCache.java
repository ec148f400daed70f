/*
 * Stores story text on disk. insertRow writes the story to a private app file whose name is
 * derived from the key, then records the key, file name and type "story" as an artifact row. get
 * looks that row up and reads the file back into a StoryContent that carries the row's fetch date
 * and lifetime. remove and clear use the row's path to delete the file, then delete the row.
 * Instances are shared through a weakly held singleton, so a new one is built only after the
 * previous one has been garbage collected.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.ArtifactDao;
import org.welraria.mobile.domain.StoryContent;
import org.welraria.mobile.utility.FSLog;
import org.welraria.mobile.utility.FileUtilsKt;

public class StoryContentDiskCache extends ADiskCache<StoryContent> {

    /**
     * Tags this cache's rows in the shared artifact table, so clear only lists and deletes story
     * rows.
     */
    private static final String TYPE = "story";

    private static WeakReference<StoryContentDiskCache> singleton = new WeakReference<>(null);
    private final String LOG_TAG = "FS Android - "+ StoryContentDiskCache.class.toString();


    /**
     * Synchronized so that concurrent callers never build two instances at once.
     */
    public static synchronized StoryContentDiskCache getInstance(Context inContext) {
        StoryContentDiskCache thisInstance = singleton.get();
        if (thisInstance != null) {
            return thisInstance;
        } else {
            StoryContentDiskCache newInstance = new StoryContentDiskCache(inContext);
            singleton = new WeakReference<>(newInstance);
            return newInstance;
        }
    } // getInstance()

    private StoryContentDiskCache(Context inContext) {
        super(inContext);
        concreteCacheClassName = "StoryContentDiskCache";
        concreteDomainObjectClassName = "StoryContent";
        tableName = "artifact";
        initTableNames("_id", "uri");
    }

    @Override
    public StoryContent get(String inKey) {
        ArtifactDao.Artifact artifact = ArtifactDao.getInstance(mContext).getArtifact(inKey);
        return getStoryContent(artifact);
    }

    /**
     * Returns null for a missing row or a failed read, and closes the stream either way.
     */
    public StoryContent getStoryContent(ArtifactDao.Artifact artifact) {
        if (artifact == null) return null;
        FileInputStream is = null;
        String storyContent = null;
        try {
            Log.d(LOG_TAG, "artifact.path: "+artifact.path);
            if (artifact.path.startsWith("file://")) {
                File fileStory = new File(artifact.path.substring(7));
                is = new FileInputStream(fileStory);
            } else {
                is = mContext.openFileInput(artifact.path);
            }
            storyContent = FileUtilsKt.inputStreamToString(is);
        } catch (IOException e) {
            FSLog.e(LOG_TAG, "Error loading story content", e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        StoryContent sc = new StoryContent();
        sc.setStory(storyContent);
        // The fetch time comes from the row rather than from now, so staleness still counts from
        // the original fetch.
        sc.setFetchTime(artifact.lastFetchDate);
        sc.setStaleTimeLengthInSeconds(artifact.staleSeconds);

        return sc;
    }

    @Override
    protected StoryContent insertRow(String urlKey, StoryContent sc) {
        // nameUUIDFromBytes is deterministic, so the same key always maps to the same file name
        // and a re-insert overwrites the earlier file.
        String filename = UUID.nameUUIDFromBytes(urlKey.getBytes()).toString() + ".txt";
        FileOutputStream outputStream;
        boolean ok = false;
        try {
            outputStream = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
            outputStream.write(sc.getStory().getBytes());
            outputStream.close();
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The row is written only once the file has been saved; on failure sc is still returned,
        // but nothing is cached.
        if (ok) {
            ArtifactDao.getInstance(mContext).insertRow(urlKey, sc, filename, TYPE);
        }
        return sc;
    } // insertRow()

    @Override
    public void clear() {
        ArtifactDao artifactDao = ArtifactDao.getInstance(mContext);
        List<ArtifactDao.Artifact> artifacts = artifactDao.getAllByType(TYPE);
        if (artifacts == null) return;
        for (ArtifactDao.Artifact artifact: artifacts) mContext.deleteFile(artifact.path);
        ArtifactDao.getInstance(mContext).deleteAllByType(TYPE);
    }

    @Override
    public void remove(String inKey) {
        ArtifactDao.Artifact artifact = ArtifactDao.getInstance(mContext).getArtifact(inKey);
        if (artifact == null) return;
        mContext.deleteFile(artifact.path);
        ArtifactDao.getInstance(mContext).deleteByUri(inKey);
    }
} // class
