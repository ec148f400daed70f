/*
 * Memories variant of the story add/edit fragment: a factory builds it with the shared argument
 * bundle, photo taps open the Memories photo viewer, and image acquisition goes through the
 * Memories photo picker, with the result delivered to the host activity.
 */
package org.welraria.mobile.memories.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.welraria.mobile.domain.PhotoInfo;
import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.memories.ui.activity.SelectPhotoActivity;
import org.welraria.mobile.ui.activity.PhotoViewerActivity2;
import org.welraria.mobile.ui.fragment.StoryAddEditFragment;

public class StoryAddEditFragment2 extends StoryAddEditFragment {
    public static StoryAddEditFragment createInstance(String pid, StoryInfo si, PhotoInfo pi) {
        StoryAddEditFragment2 fragment = new StoryAddEditFragment2();
        fragment.setArguments(StoryAddEditFragment.createCommonBundle(pid, si, pi));
        return fragment;
    }

    @Override
    protected void launchPhotoViewerActivity() {
        if (photoInfo != null) {
            Context context = getContext();
            // Launching only while attached means a context the fragment no longer has is never
            // used; nothing happens when no photo is set.
            if (context != null && isAdded() ) {
                PhotoViewerActivity2.launchPhotoViewerActivity2(context, this, 0, photoInfo,
                        true, 0, null, 6725, 0L, false);
            }
        }
    }

    @Override
    public void startImageAcquire(String itemType, int eventType) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = SelectPhotoActivity.getImageAcquireIntent(activity,
                    itemType, eventType, true);
            // Starting from the activity rather than the fragment sends the result to the
            // activity's onActivityResult under code 1001.
            activity.startActivityForResult(intent, 1001);
        }
    }
}
