/*
 * Adapts the shared story viewer for Memories: it applies the Memories modal theme, shows the
 * Memories view fragment, and sends tagging and editing to the Memories-specific activities.
 * Editing forwards the story and, when the view fragment can be found by its tag, that fragment's
 * photo info.
 */
package org.welraria.mobile.memories.ui.activity;

import android.content.Intent;

import java.io.Serializable;

import org.welraria.mobile.domain.StoryInfo;
import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.fragment.StoryViewFragment2;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.ui.activity.StoryViewActivity;
import org.welraria.mobile.ui.fragment.StoryViewFragment;
import org.welraria.mobile.utility.ScreenUtil;

public class StoryViewActivity2 extends StoryViewActivity {
    @Override
    protected void showAsModal() {
        ScreenUtil.showAsModal(this, R.style.Theme_FSMaterial_Memories);
    }

    @Override
    protected StoryViewFragment getStoryViewFragment() {
        // The fragment is always given the signed-in user's pid, not a pid taken from the intent.
        return StoryViewFragment2.createInstance(si, FSUser.getInstance().getPid());
    }

    @Override
    protected void startTagListActivity() {
        Intent intent = new Intent(this, TagListActivity2.class);
        // The story received under STORY_INFO_KEY is re-sent unchanged under a different key,
        // MEMORY_KEY.
        Serializable serializable = getIntent().getSerializableExtra("STORY_INFO_KEY");
        intent.putExtra("MEMORY_KEY", serializable);
        startActivity(intent);
    }

    @Override
    protected void editStory(StoryInfo mStoryInfo) {
        Intent intent = new Intent(this, StoryAddEditActivity2.class);
        StoryViewFragment storyViewFragment = (StoryViewFragment) getSupportFragmentManager()
                .findFragmentByTag("VIEW_FRAGMENT_TAG");
        // The photo extra is left out when no fragment is attached under that tag.
        if (storyViewFragment != null) {
            intent.putExtra("STORY_PHOTO_INFO_KEY", storyViewFragment.getPhotoInfo());
        }
        intent.putExtra("STORY_INFO_KEY", mStoryInfo);
        // The same value serves as both the request-type extra and the activity-result request
        // code.
        intent.putExtra("REQUEST_TYPE_KEY", 1014);
        startActivityForResult(intent, 1014);
    }

    @Override
    protected void checkPermissionForLocationServices(int gpsEditRequestCode) {
        getPermissionForLocationService(5007);
    }
}
