/*
 * Asks PhotosManager to download the full-size original and builds a content Uri for the returned
 * path using the app's provider authority.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.manager.PhotosManager;
import org.welraria.mobile.utility.ContentUriProvider;

/**
 * Downloads the full size original photo and returns a content Uri for it.
 */
public class FullPhotoLoader extends CommonLoader<Uri> {

    private final PhotoInfo photoInfo;

    public FullPhotoLoader(Context ctx, PhotoInfo photoInfo) {
        super(ctx);
        this.photoInfo = photoInfo;
    }

    @Override
    public Uri loadInBackground() {
        PhotosManager pm = PhotosManager.getInstance(getContext());
        String file = pm.downloadFullSizeOriginalPhoto(photoInfo);
        // A null path means no file is available; null is returned instead of a Uri, so callers
        // must handle a missing result.
        if(file != null) {
            return ContentUriProvider.getUriForFile(getContext(), AppConfig.getProviderPackage(), new File(file));
        }
        return null;
    }
}
