/*
 * Launcher screen that hands off to MemoriesActivity through an immutable pending intent with
 * request code 0 and turns onboarding off; onCreate only defers to the base class.
 */
package org.welraria.mobile.memories.ui.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import org.welraria.mobile.ui.activity.BaseLauncherActivity;

public class LauncherActivity extends BaseLauncherActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public PendingIntent getNextIntent() {
        return PendingIntent.getActivity(this, 0, new Intent(this, MemoriesActivity.class), PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    protected boolean showOnboarding() {
        return false;
    }
}
