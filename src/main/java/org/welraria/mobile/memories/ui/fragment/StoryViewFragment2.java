/*
 * Memories variant of the story view fragment: it is created with the story and a pid in its
 * arguments, hides the contributor value and label once the base view is built, and opens photos
 * with the same viewer call the add/edit variant uses.
 */
package org.welraria.mobile.memories.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.ui.activity.PhotoViewerActivity2;
import org.welraria.mobile.ui.fragment.StoryViewFragment;

public class StoryViewFragment2 extends StoryViewFragment {

    public static StoryViewFragment2 createInstance(StoryInfo si, String pid) {
        StoryViewFragment2 storyViewFragment2 = new StoryViewFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("StoryViewFragment.STORY_INFO_KEY", si);
        bundle.putSerializable("StoryViewFragment.STORY_PID_KEY", pid);
        // Setting the arguments before returning lets them survive when the system re-creates the
        // fragment.
        storyViewFragment2.setArguments(bundle);
        return storyViewFragment2;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base layout is inflated first; only after that can the contributor views be found
        // and hidden.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            View story_content_contributor = rootView.findViewById(R.id.story_content_contributor);
            // Each view is null-checked on its own, so a layout lacking either id still works and
            // the other view is still hidden.
            if (story_content_contributor != null)
                story_content_contributor.setVisibility(View.GONE);
            View story_content_contributor_label = rootView.findViewById(R.id.story_content_contributor_label);
            if (story_content_contributor_label != null)
                story_content_contributor_label.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    protected void launchPhotoViewerActivity() {
        if (photoInfo != null) {
            Context context = getContext();
            if (context != null && isAdded() ) {
                PhotoViewerActivity2.launchPhotoViewerActivity2(context, this, 0, photoInfo,
                        true, 0, null, 6725, 0L, false);
            }
        }
    }
}
