package org.welraria.mobile.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ADiskCache;
import org.welraria.mobile.data.dao.ArtifactDao;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.manager.ISettingsManager;
import org.welraria.mobile.manager.SettingsManagerFactory;
import org.welraria.mobile.utility.FileUtilsKt;
import org.welraria.mobile.utility.GraphicsUtil;

/**
 * Disk tier for photos: each bitmap is a file, and its metadata row sits in the shared artifact
 * table tagged with TYPE "photo".
 */
public class PhotoDiskCache extends ADiskCache<PhotoItem> {

    public static final String TYPE = "photo";

    /**
     * Held weakly so the cache can be collected once nothing uses it; getInstance then builds a
     * fresh one.
     */
    private static WeakReference<PhotoDiskCache> singleton = new WeakReference<>(null);
    private final String LOG_TAG = "FS Android - " + PhotoDiskCache.class.toString();

    private final ISettingsManager settingsManager;

    /**
     * Synchronized so two threads finding the reference empty at the same time do not each create
     * an instance.
     */
    public static synchronized PhotoDiskCache getInstance(Context inContext) {
        PhotoDiskCache thisInstance = singleton.get();
        if (thisInstance != null) {
            return thisInstance;
        } else {
            PhotoDiskCache newInstance = new PhotoDiskCache(inContext);
            singleton = new WeakReference<>(newInstance);
            return newInstance;
        }
    } // getInstance()

    private PhotoDiskCache(Context inContext) {
        super(inContext);
        settingsManager = SettingsManagerFactory.getInstance(inContext);
        concreteCacheClassName = "PhotoDiskCache";
        concreteDomainObjectClassName = "PhotoItem";
        tableName = "artifact";
        initTableNames("_id", "uri");
    }

    @Override
    public PhotoItem get(String inKey) {
        ArtifactDao.Artifact artifact = ArtifactDao.getInstance(mContext).getArtifact(inKey);
        if (artifact == null) {
            return null;
        }
        PhotoItem photoItem = new PhotoItem();
        // Fetch time is set to now on every read, so staleness counts from this load, not from
        // when the file was written.
        photoItem.setFetchTime(new Date());
        photoItem.setStaleTimeLengthInSeconds(artifact.staleSeconds);
        photoItem.setImageId(inKey);
        // Both sides are capped at the maximum texture size so the decoded bitmap can be drawn.
        int maxSize = GraphicsUtil.getMaxTextureSize();
        Bitmap photo = GraphicsUtil.decodeSampledBitmapFromFile(artifact.path, maxSize, maxSize, true, false);
        // A row whose file no longer decodes is removed together with its file, so the next lookup
        // is a miss and the photo is refetched.
        if (photo == null) {
            remove(inKey);
            return null;
        } else {
            photoItem.setPhoto(photo);
            return photoItem;
        }
    }

    @Override
    public PhotoItem put(String inKey, PhotoItem inValue) {
        if (inValue == null) return null;

        ArtifactDao artifactDao = ArtifactDao.getInstance(mContext);

        // do we have a photo to save?
        if ( (inValue.getPhoto() == null) ) {
            // With no bitmap there is nothing to write; the value comes back unchanged and is not
            // stored.
            return inValue;
        }

        // 1.  make room for this new entity if necessary
        boolean okToPut = true;
        ArtifactDao.Artifact artifact = artifactDao.getArtifact(inKey);
        // Eviction runs only for keys not yet cached; replacing an existing key does not raise the
        // count.
        if (artifact == null) {
            long limit = settingsManager.getPhotoCacheLimit();
            long entityCount = artifactDao.getCacheCount(TYPE);
            if (entityCount >= limit) {
                // 1a. first, clear out any stale entities (that are beyond the TTL)
                List<String> staleEntitiesUriList = artifactDao.getUrisThatExceedsTTL(TYPE);
                if (staleEntitiesUriList != null) {
                    for (String key: staleEntitiesUriList) remove(key);
                    entityCount -= staleEntitiesUriList.size();
                }

                // 1b. if necessary, clear out least recently used
                if (entityCount >= limit) {
                    // Frees one more than the overflow so the new entry fits; e.g. count 102 with
                    // limit 100 deletes 3.
                    long numberToDelete = (entityCount - limit)+1;
                    List<String> lruKeysList = artifactDao.getLruUriList(TYPE);
                    for ( int i=0; ((i < numberToDelete) && (lruKeysList != null)); i++ ) {
                        if (i < lruKeysList.size()) remove( lruKeysList.get(i) );
                        entityCount--;
                    }

                    // 1c. if still at the limit, we can't put this key into the cache!
                    if (entityCount >= limit) {
                        // When not enough could be freed, put returns null and the photo is not
                        // written.
                        okToPut = false;
                    }
                }
            }
        }

        // 2. if we have room (either at the start or after clearing out old entities), put this in the SuperClass.
        if (okToPut) return super.put(inKey, inValue);
        else return null;
    } // put()

    @Override
    public void remove(String inKey) {
        ArtifactDao artifactDao = ArtifactDao.getInstance(mContext);
        ArtifactDao.Artifact artifact = artifactDao.getArtifact(inKey);
        if (artifact != null) {
            artifactDao.deleteByUri(inKey);
            if (artifact.path != null) {
                File file = new File(artifact.path);
                boolean isDeleted = file.delete();
                Log.d(LOG_TAG, artifact.path + " deleted? " + isDeleted);
            }
        }
    }

    @Override
    public void clear() {
        ArtifactDao artifactDao = ArtifactDao.getInstance(mContext);
        // delete each photo file saved on the internal/external storage
        List<String> lruKeysList = artifactDao.getLruUriList(TYPE);
        // Files are deleted first, while their paths can still be read from the rows; deleting the
        // rows first would lose the paths.
        for (String key : lruKeysList) {
            ArtifactDao.Artifact artifact = artifactDao.getArtifact(key);
            if ((artifact != null) && (artifact.path != null)) {
                File file = new File(artifact.path);
                file.delete();
            }
        }
        // then delete all photoitems related rows for this type
        artifactDao.deleteAllByType(TYPE);
    }

    @Override
    protected PhotoItem insertRow(String inKey, PhotoItem inValue) {
        String pathToFile = FileUtilsKt.saveBitmapToExternalFile(mContext, inKey, inValue.getPhoto());
        ArtifactDao artifactDao = ArtifactDao.getInstance(mContext);
        artifactDao.insertRow(inKey, inValue, pathToFile, TYPE);
        // Reads the entry back, so the caller gets the bitmap decoded from disk, or null if the
        // saved file does not decode.
        return get(inKey);
    } // insertRow()

    /**
     * This is used to see if a particular cache item exists without the overhead of actually loading
     * the photo itself into memory.
     * @param inKey is a String containing the URL for this particular photo
     * @return true/false if the photo exists in cache
     */
    boolean isCached(String inKey) {
        // A null key counts as not cached and never reaches the database.
        if (inKey == null) return false;
        ArtifactDao artifactDao = ArtifactDao.getInstance(mContext);
        return (artifactDao.getArtifact(inKey) != null);
    } // isCached()

} // class
