/*
 * Supplies the photo step of ContributorAgentLoader: on a worker thread, PhotosManager updates the
 * contributor of the photo memory passed to the constructor.
 */
package org.welraria.mobile.data;

import android.content.Context;
import android.support.annotation.WorkerThread;

import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.manager.PhotosManager;

public class ContributorAgentPhotoLoader extends ContributorAgentLoader {

    public ContributorAgentPhotoLoader(Context context, PhotoInfo memory) {
        super(context, memory);
    }

    @WorkerThread
    @Override
    protected void updateContributor() {
        PhotosManager.getInstance().updateContributor(memory);
    }
}
