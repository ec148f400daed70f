/*
 * Extends the shared audio viewer to bind this module's play-time view and to open this module's
 * tag list with the current audioInfo under the MEMORY_KEY extra.
 */
package org.welraria.mobile.memories.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.ui.activity.AudioViewActivity;

/**
 * Audio view activity for the Memories module; opens TagListActivity2 for tagging.
 */
public class AudioViewActivity2 extends AudioViewActivity {

    @Override
    protected void findViewsAndResources() {
        // Set before super.findViewsAndResources() runs, so the field is already assigned during
        // the base class's own view lookup.
        audioTimeView = (TextView)findViewById(R.id.audio_play_time);
        super.findViewsAndResources();
    }

    @Override
    protected void startTagListActivity() {
        Intent scanIntent = new Intent(this, TagListActivity2.class);
        scanIntent.putExtra("MEMORY_KEY", audioInfo);
        startActivity(scanIntent);
    }
}
