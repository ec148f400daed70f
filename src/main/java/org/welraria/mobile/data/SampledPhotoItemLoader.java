/*
 * Background loader that fetches a sampled photo item for one photo from the photos manager.
 */
package org.welraria.mobile.data;

import android.content.Context;

import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.PhotoItem;
import org.welraria.mobile.manager.PhotosManager;

public class SampledPhotoItemLoader extends CommonLoaderNullable<PhotoItem> {
    private final PhotoInfo photoInfo;

    public SampledPhotoItemLoader(Context context, PhotoInfo photoInfo) {
        super(context);
        this.photoInfo = photoInfo;
    }

    @Override
    public PhotoItem loadInBackground() {
        // With no photo given there is nothing to load, so the result is null.
        if (photoInfo != null) {
            return PhotosManager.getInstance().getSampledPhotoItem(getContext(), photoInfo);
        }
        return null;
    }
}
