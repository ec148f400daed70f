/*
 * Installs AudioDecoder and opens the seeded recording in the audio viewer, then waits for the
 * length text. It presses play and checks that the play button hides while playing and shows again
 * once looper time passes the recording's length.
 */
package org.welraria.mobile.media;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.ui.activity.AudioViewActivity;
import org.welraria.stub.host.AudioDecoder;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the audio viewer reads the recording's length and plays it to its end (through the audio decoder stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    @Test
    public void recordingPlaysToItsEnd() {
        AudioDecoder.install();
        AudioViewActivity viewer = MediaScreen.openFromMyMemories("Grandma humming", AudioViewActivity.class);
        TextView length = viewer.findViewById(R.id.audio_play_duration);
        // A 1.5 s recording shows as 00:01, so the length is displayed in whole seconds with the
        // fraction dropped.
        assertTrue("the length of the 1.5 s recording", MediaScreen.waitFor(() -> "00:01".equals(length.getText().toString())));
        View play = viewer.findViewById(R.id.audio_player_control_button);
        play.performClick();
        MediaScreen.idle();
        assertFalse("playing", play.isShown());
        // Two seconds of looper time is more than the 1.5 s length, so queued playback callbacks
        // reach the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("played to its end", play.isShown());
    }
}
