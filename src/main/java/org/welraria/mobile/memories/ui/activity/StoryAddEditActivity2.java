/*
 * Specializes the shared story add/edit screen for Memories by supplying the Memories modal theme
 * and the Memories-specific add/edit fragment in place of the base ones.
 */
package org.welraria.mobile.memories.ui.activity;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.ui.fragment.StoryAddEditFragment2;
import org.welraria.mobile.ui.activity.StoryAddEditActivity;
import org.welraria.mobile.ui.fragment.StoryAddEditFragment;
import org.welraria.mobile.utility.ScreenUtil;

/**
 * The StoryAddEditActivity2 for the Memories ui
 */
public class StoryAddEditActivity2 extends StoryAddEditActivity {
    @Override
    protected void showAsModal() {
        ScreenUtil.showAsModal(this, R.style.Theme_FSMaterial_Memories);
    }

    @Override
    protected StoryAddEditFragment getStoryAddEditFragment() {
        // The inherited pid, si and pi fields are passed straight through to the fragment's
        // factory.
        return StoryAddEditFragment2.createInstance(pid, si, pi);
    }
}
