/*
 * Specializes the shared photo view fragment. A factory packs the photo, the list key and the
 * delete-action flag into the fragment arguments. Once the parent has handled the new view, this
 * subclass hides the contributor label, date and text, and pads the description evenly.
 */
package org.welraria.mobile.memories.ui.fragment;

import android.os.Bundle;
import android.view.View;

import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.ui.fragment.PhotoViewFragment;
import org.welraria.mobile.utility.ScreenUtil;

public class PhotoViewFragment2 extends PhotoViewFragment {

    /**
     * The argument keys are plain string literals, so whatever reads these arguments must use
     * exactly the same strings.
     */
    public static PhotoViewFragment2 createInstance(PhotoInfo photoInfo, String photoListKey, boolean hideDeleteAction) {
        PhotoViewFragment2 photoViewFragment = new PhotoViewFragment2();
        Bundle params = new Bundle();
        params.putSerializable("PHOTO_INFO_KEY", photoInfo);
        params.putString("PHOTO_LIST_KEY_KEY", photoListKey);
        params.putBoolean("HIDE_DELETE_ACTION_KEY", hideDeleteAction);
        photoViewFragment.setArguments(params);

        return photoViewFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent's handling of the view runs first, so the inherited views below are hidden or
        // padded only afterwards.
        super.onViewCreated(view, savedInstanceState);

        ScreenUtil.hideViews(
                view.findViewById(R.id.photo_contributor_label),
                photoContributorDate,
                photoContributorText);

        // pad the description text evenly on all sides
        int padding = getResources().getDimensionPixelSize(R.dimen.list_item_padding);
        photoDescriptionText.setPadding(padding, padding, padding, padding);
    }
}
