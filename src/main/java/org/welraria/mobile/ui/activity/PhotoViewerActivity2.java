/*
 * Extends the photo viewer so its photo list can come from the archived memories or from a single
 * album. onCreate reads the archive flag and the album id from the intent before calling the
 * parent, so both are already set if the parent starts the loader. In onCreateLoader the archive
 * flag takes priority over the album id, and with neither set the parent's loader is used. Each
 * custom loader keeps only the memories that are PhotoInfo instances.
 */
package org.welraria.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.data.CommonLoader;
import org.welraria.mobile.domain.Memory;
import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.manager.MemoriesManager;
import org.welraria.mobile.utility.ScreenUtil;

public class PhotoViewerActivity2 extends PhotoViewerActivity {

    private boolean archive = false;
    private long albumId = 0;

    /**
     * EXCLUDE_ARCHIVE_KEY is always true here. REORDER_TO_FRONT brings an existing viewer forward
     * instead of stacking a new one, and the result goes to targetFragment under
     * requestCodePhotoViewer.
     */
    public static void launchPhotoViewerActivity2(Context context, Fragment targetFragment, int startingIndex, PhotoInfo
            startingPhotoInfo, boolean hideDeleteAction, int memoryListFilter, String photoListKey,
                                                 int requestCodePhotoViewer, long albumId, boolean archive) {
        Intent photoViewerIntent = new Intent(context, PhotoViewerActivity2.class);
        photoViewerIntent.putExtra("HIDE_DELETE_ACTION_KEY", hideDeleteAction);
        photoViewerIntent.putExtra("PHOTO_INDEX_KEY", startingIndex);
        photoViewerIntent.putExtra("PHOTO_INFO_KEY", startingPhotoInfo);
        photoViewerIntent.putExtra("PHOTO_LIST_KEY_KEY", photoListKey);
        photoViewerIntent.putExtra("MEMORY_LIST_FILTER_KEY", memoryListFilter);
        photoViewerIntent.putExtra("ALBUM_ID_KEY", albumId);
        photoViewerIntent.putExtra("ARCHIVE_KEY", archive);
        photoViewerIntent.putExtra("EXCLUDE_ARCHIVE_KEY", true);
        photoViewerIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        targetFragment.startActivityForResult(photoViewerIntent, requestCodePhotoViewer);
    }

    @NonNull
    @Override
    public Loader<List<PhotoInfo>> onCreateLoader(int id, Bundle args) {
        // Archive is checked first: with archive true and albumId 5, the archived memories are
        // loaded and the album is ignored.
        if (archive) {
            return new CommonLoader<List<PhotoInfo >>(this) {
                @Override
                public List<PhotoInfo > loadInBackground() {
                    return getPhotoInfos(MemoriesManager.getInstance(getApplicationContext()).getMyMemories(true));
                }
            };
        } else if (albumId > 0) {
            return new CommonLoader<List<PhotoInfo>>(this) {
                @Override
                public List<PhotoInfo> loadInBackground() {
                    return getPhotoInfos(MemoriesManager.getInstance(getApplicationContext()).getAlbumItemList(albumId).memoryList);
                }
            };
        } else {
            return super.onCreateLoader(id, args);
        }
    }

    /**
     * Keeps the original order and drops every memory that isn't a PhotoInfo; a list without
     * photos yields an empty list.
     */
    private List<PhotoInfo > getPhotoInfos(List<Memory> memories) {
        List<PhotoInfo > photoInfos = new ArrayList<>();
        for (Memory memory : memories) {
            if (memory instanceof PhotoInfo) {
                photoInfos.add((PhotoInfo ) memory);
            }
        }
        return photoInfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are read before super.onCreate, which may trigger onCreateLoader; missing
        // extras default to false and 0.
        archive = getIntent().getBooleanExtra("ARCHIVE_KEY", false);
        albumId = getIntent().getLongExtra("ALBUM_ID_KEY", 0);
        ScreenUtil.blockLandscapeIfNecessary(this);
        super.onCreate(savedInstanceState);
    }
}
