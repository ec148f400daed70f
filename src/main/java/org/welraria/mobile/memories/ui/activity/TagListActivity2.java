package org.welraria.mobile.memories.ui.activity;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.ui.activity.TagListActivity;
import org.welraria.mobile.utility.ScreenUtil;

/**
 * Tag list activity shown as a modal with the Memories theme.
 */
public class TagListActivity2 extends TagListActivity {

    @Override
    protected void showAsModal() {
        // Presents the tag list as a modal with the Memories theme instead of the base styling.
        ScreenUtil.showAsModal(this, R.style.Theme_FSMaterial_Memories);
    }
}
