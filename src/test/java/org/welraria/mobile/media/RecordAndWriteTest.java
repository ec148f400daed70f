/*
 * Drives the audio recorder and the story editor from My Memories' add button and checks that
 * their results land in the server's memories store under "cis.user.pat". The recording tests
 * grant the microphone, step the recorder's screens by clicks, let the main looper run two seconds
 * so the Microphone shadow produces sound, then save under a title and wait on the
 * ArtifactSyncWorker work. One test holds work to see the recording listed locally before upload,
 * then releases it. The denial test replays the system's result with and without a rationale. The
 * story test saves, views, edits and saves again, expecting a single story.
 */
package org.welraria.mobile.media;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.welraria.data.persistence.artifact.ArtifactEntity;
import org.welraria.mobile.artifact.ArtifactRepository;
import org.welraria.mobile.artifact.ArtifactSyncWorker;
import org.welraria.mobile.shared.R;
import org.welraria.mobile.testing.StandInServerRule;
import org.welraria.mobile.testing.Work;
import org.welraria.mobile.ui.activity.AudioRecorderActivity;
import org.welraria.mobile.ui.activity.AudioRecorderActivity2;
import org.welraria.mobile.ui.activity.StoryActivity;
import org.welraria.mobile.viewmodel.AudioRecorderViewModel;
import org.welraria.shared.constants.memories.ArtifactType;
import org.welraria.stub.host.AudioDecoder;
import org.welraria.stub.host.Microphone;
import org.welraria.stub.server.MemoriesStore;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 6: record an audio memory and write a story from the list's add button, both reaching the server; a denied microphone gets the app's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class RecordAndWriteTest {
    @Rule
    public final StandInServerRule stand = new StandInServerRule();

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Returns the first artifact in the category whose title is exactly equal, or null while none
     * has arrived yet; callers poll it until it is non-null.
     */
    private MemoriesStore.Artifact titled(String category, String title) {
        List<MemoriesStore.Artifact> list = stand.server.store.memories.artifactsOf("cis.user.pat", category);
        for (MemoriesStore.Artifact a : list) {
            if (title.equals(a.title)) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void recordedAudioIsSavedAndUploaded() throws Exception {
        recordAndSave("Grandpa's laugh");
        assertTrue("the recording reaches the server",
                MediaScreen.waitForWork(ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID, () -> titled("AUDIO", "Grandpa's laugh") != null));
        // Two seconds at 8000 samples a second and 2 bytes a sample make 32000 bytes; with 44
        // more, the file must hold at least 32044 bytes, so a file from a recording cut short
        // fails.
        assertTrue("the two seconds recorded (8 kHz, 16-bit)", titled("AUDIO", "Grandpa's laugh").content.length >= 44 + 2 * 8000 * 2);
    }

    @Test
    public void recordingListedBeforeItsUploadStillUploadsItsFile() throws Exception {
        // Installed before recording so the list can read the recording's length.
        AudioDecoder.install(); // the list measures the recording
        // Holding work keeps the sync worker from running, so the saved recording stays local
        // until it is released.
        stand.holdWork();
        recordAndSave("Grandpa's laugh");
        // My memories lists the waiting recording, with its content, before the phone is online again.
        ArtifactRepository artifacts = ArtifactRepository.getInstance(app);
        assertTrue("the recording is listed", MediaScreen.waitFor(() -> {
            // Reads the repository's local list for MY_UPLOADS_KEY filtered to AUDIO; a null list
            // counts as not yet loaded.
            List<ArtifactEntity> mine = artifacts.getArtifactsForPersonJava(ArtifactRepository.MY_UPLOADS_KEY, true, false, ArtifactType.AUDIO);
            return mine != null && mine.stream().anyMatch(a -> "Grandpa's laugh".equals(a.getTitle()));
        }));
        assertTrue("online again, the recording reaches the server", MediaScreen.waitFor(() -> {
            // Releasing inside the poll lets each pass run whatever sync work waits by then, so
            // work enqueued after the first release also runs.
            Work.release(ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID);
            return titled("AUDIO", "Grandpa's laugh") != null;
        }));
        // Same 32044-byte bound: the upload made after the hold must still carry the whole file,
        // not just the listing.
        assertTrue("with its two seconds", titled("AUDIO", "Grandpa's laugh").content.length >= 44 + 2 * 8000 * 2);
    }

    /** Records two seconds from the list's add button and saves them under the title. */
    private void recordAndSave(String title) {
        // Granted up front so the recorder opens its screens instead of asking for the microphone.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent recorderIntent = MediaScreen.add(1, AudioRecorderActivity2.class);
        AudioRecorderActivity2 recorder = Robolectric.buildActivity(AudioRecorderActivity2.class, recorderIntent).setup().get();
        MediaScreen.idle();
        recorder.findViewById(R.id.begin_recording_button).performClick(); // the interview list comes first
        MediaScreen.idle();
        // Starts recording; the view model is read next to prove the click took effect.
        recorder.findViewById(R.id.recording_button_container).performClick();
        MediaScreen.idle();
        AudioRecorderViewModel model = new ViewModelProvider(recorder).get(AudioRecorderViewModel.class);
        // Fails early with "recording" if the state is not 1, which the test treats as recording
        // under way.
        assertEquals("recording", Integer.valueOf(1), model.getRecordingState().getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the microphone stand-in records as time passes
        // Stops recording; idling then lets the title field appear.
        recorder.findViewById(R.id.recording_done_button).performClick();
        MediaScreen.idle();
        EditText titleEdit = recorder.findViewById(R.id.recording_title_edit_text);
        titleEdit.setText(title);
        MediaScreen.idle();
        // Saving under the title queues the upload; this returns without waiting, so callers wait
        // on the server or the list.
        recorder.findViewById(R.id.recording_title_edit_save_button).performClick();
    }

    @Test
    public void deniedMicrophoneClosesTheRecorderThenExplains() {
        // First denial: the system would still show a rationale, so the app closes the recorder.
        AudioRecorderActivity2 first = Robolectric.buildActivity(AudioRecorderActivity2.class, MediaScreen.add(1, AudioRecorderActivity2.class)).setup().get();
        // With rationale true the recorder is expected to finish at once and show no dialog.
        deny(first, true);
        assertTrue("the recorder closes", first.isFinishing());
        // explanation returns null because no MicrophonePermissionDialog fragment was added.
        assertNull("without a word", explanation(first));

        // Second denial ("don't ask again"): the app explains in its dialog, and its Ok closes the recorder.
        AudioRecorderActivity2 recorder = Robolectric.buildActivity(AudioRecorderActivity2.class, MediaScreen.add(1, AudioRecorderActivity2.class)).setup().get();
        deny(recorder, false);
        assertFalse("the recorder stays under the dialog", recorder.isFinishing());
        // After a final denial the recorder never places its recording screen in the container.
        assertNull("no recording screen", recorder.getSupportFragmentManager().findFragmentById(R.id.recorder_container));
        DialogFragment explanation = explanation(recorder);
        assertNotNull("the app explains the denial", explanation);
        AlertDialog dialog = (AlertDialog) explanation.getDialog();
        assertEquals(recorder.getString(R.string.permissions_microphone_dialog_denied),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Clicking Ok and idling runs the dialog's handler, which finishes the recorder.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MediaScreen.idle();
        assertTrue("Ok closes the recorder", recorder.isFinishing());
    }

    /**
     * Finds the explanation among the recorder's fragments by its type; null when none was added.
     */
    private static DialogFragment explanation(AudioRecorderActivity2 recorder) {
        for (Fragment f : recorder.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioRecorderActivity.MicrophonePermissionDialog) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Denies the recorder's microphone request, as the system's dialog does; rationale: whether it may ask again. */
    private void deny(AudioRecorderActivity2 recorder, boolean rationale) {
        // Idling first lets the recorder issue its permission request during setup, so the shadow
        // has a request to read.
        MediaScreen.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(recorder).getLastRequestedPermission();
        assertNotNull("the microphone is asked for", asked);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // The rationale answer is set before the result is delivered, because the recorder chooses
        // between closing and explaining when the result arrives.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, rationale);
        // Passes back the recorder's own request code and permission array with a denied grant, as
        // the system would after its dialog.
        recorder.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        MediaScreen.idle();
    }

    @Test
    public void writtenStoryIsSavedAndUploaded() throws Exception {
        Intent storyIntent = MediaScreen.add(2, StoryActivity.class);
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class, storyIntent).setup().get();
        // The editor fragment is added after setup, so the test waits for the title field before
        // typing.
        assertTrue("the editor opens", MediaScreen.waitFor(() -> story.findViewById(R.id.story_title) != null));
        ((EditText) story.findViewById(R.id.story_title)).setText("Winter sledding");
        ((EditText) story.findViewById(R.id.story_content)).setText("We sledded down Center Street every January.");
        MediaScreen.idle();
        MediaScreen.pause();
        // clickMenuItem returns whether the item was handled, so an unhandled save fails here
        // rather than in the wait.
        assertTrue(shadowOf(story).clickMenuItem(R.id.menu_item_save));
        assertTrue("the story reaches the server", MediaScreen.waitForWork(org.welraria.mobile.artifact.ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID, () -> titled("TEXT", "Winter sledding") != null));
        // The server copy's text must equal the typed content exactly.
        assertEquals("We sledded down Center Street every January.", titled("TEXT", "Winter sledding").text());
        // The saved story replaces the editor on the same screen.
        assertTrue("the saved story replaces the editor", MediaScreen.waitFor(() ->
                story.getSupportFragmentManager().findFragmentByTag("STORY_EDIT_FRAGMENT_TAG") == null));
        // The screen keeps the story through its upload; Edit opens it, and Save changes that same story.
        assertTrue(MediaScreen.screenTexts(story).toString(),
                MediaScreen.waitFor(() -> MediaScreen.shows(story, "We sledded down Center Street every January.")));
        MediaScreen.pause();
        // Edit reopens the editor on the saved story.
        assertTrue(shadowOf(story).clickMenuItem(R.id.action_edit_story));
        assertTrue("the editor holds the story", MediaScreen.waitFor(() -> story.findViewById(R.id.story_content) != null
                && ((EditText) story.findViewById(R.id.story_content)).getText().toString().startsWith("We sledded")));
        ((EditText) story.findViewById(R.id.story_content)).setText("We sledded down Center Street, and once in March.");
        MediaScreen.idle();
        MediaScreen.pause();
        assertTrue(shadowOf(story).clickMenuItem(R.id.menu_item_save));
        // Polls on the text rather than a count, because the first save already put a story with
        // this title on the server.
        assertTrue("the edit reaches the story", MediaScreen.waitForWork(org.welraria.mobile.artifact.ArtifactSyncWorker.ARTIFACT_SYNC_WORKER_ID,
                () -> "We sledded down Center Street, and once in March.".equals(titled("TEXT", "Winter sledding").text())));
        // Exactly one TEXT artifact with this title shows the second save changed the existing
        // story instead of uploading another.
        assertEquals("one story", 1, stand.server.store.memories.artifactsOf("cis.user.pat", "TEXT").stream()
                .filter(a -> "Winter sledding".equals(a.title)).count());
    }
}
