/*
 * Reuses the other-apps list screen, hides the shared toolbar after base setup, and routes the
 * modal hook to ScreenUtil.showAsModal.
 */
package org.welraria.mobile.memories.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.ui.activity.OtherAppsActivity;
import org.welraria.mobile.utility.ScreenUtil;

public class OtherAppsActivity2 extends OtherAppsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the base onCreate has set the layout, so the toolbar view exists by then.
        findViewById(R.id.common_toolbar).setVisibility(View.GONE);
    }

    @Override
    protected void showAsModal() {
        ScreenUtil.showAsModal(this);
    }
}
