package org.welraria.mobile.data;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.PhotoList;
import org.welraria.mobile.manager.PhotosManager;

/**
 * Loads the photo list for a person, optionally without archived photos.
 */
public class PhotoListLoader extends CommonLoader<List<PhotoInfo>> {

    private final String photoListKey;
    private final int filter;
    private final boolean excludeArchive;

    public PhotoListLoader(Context ctx, String photoKey, int filter, boolean excludeArchive) {
        super(ctx);
        this.photoListKey = photoKey;
        this.filter = filter;
        this.excludeArchive = excludeArchive;
    }

    @Override
    public List<PhotoInfo> loadInBackground() {
        // The list comes back filtered by the given filter. Archived photos are dropped below only
        // when excludeArchive is set.
        PhotoList photoList = PhotosManager.getInstance(getContext()).getPhotoListForPerson(photoListKey, true, filter);

        if(excludeArchive) {
            // make a copy of the photos list
            CopyOnWriteArrayList<PhotoInfo> photosToSort = new CopyOnWriteArrayList<>(photoList.getPhotos());
            // Iterating a snapshot lets photos be removed from photoList.getPhotos() without a
            // ConcurrentModificationException. The removal changes the list held by photoList,
            // which is then returned.
            for (PhotoInfo photo: photosToSort) {
                if (photo.isArchived()) {
                    // if photo is archived, remove it from the list
                    photoList.getPhotos().remove(photo);
                }
            }
        }
        return photoList.getPhotos();
    }
}
