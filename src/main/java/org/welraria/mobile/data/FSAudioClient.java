/*
 * Audio memory client. It reports the audio artifact category and an unknown content category to
 * the shared memory base class, and only uploads a file after checking that it is M4A or MP3.
 * Tagging a tree person to audio is forwarded to the base class, and one instance is shared while
 * something still references it.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.welraria.mobile.utility.ProgressListener;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactType;

public class FSAudioClient extends FSBaseMemoryClient {

    private final String LOG_TAG = "FS Android - " + FSAudioClient.class.toString();

    // singleton
    private static WeakReference<FSAudioClient> singleton = new WeakReference<>(null);

    private final static String CONTENT_CATEGORY = "UNKNOWN";
    private final static ArtifactCategory ARTIFACT_CATEGORY = ArtifactCategory.AUDIO;

    // singleton
    public static synchronized FSAudioClient getInstance(final Context context) {
        FSAudioClient inst = singleton.get();

        if (inst != null) {
            return inst;
        }

        inst = new FSAudioClient(context);
        singleton = new WeakReference<>(inst);

        return inst;
    }

    private FSAudioClient(final Context context) {
        super(context);
    }

    @Override
    public ArtifactCategory getArtifactCategory() {
        return ARTIFACT_CATEGORY;
    }

    @Override
    public String getContentCategory() {
        return CONTENT_CATEGORY;
    }

    /**
     * Chooses the MIME type from the file extension, ignoring case, so clip.M4A uploads as
     * audio/x-m4a and song.mp3 as audio/mpeg.
     */
    public UploadResponse uploadAudioFromFile(final String filePath, final ProgressListener progressCallback, final String memoryName, final long treeId) {
        final UploadResponse copiedResponse = new UploadResponse();
        String contentType;

        if (isM4a(filePath)) {
            contentType = "audio/x-m4a";
        }
        else if ( isMp3( filePath )) {
            contentType = "audio/mpeg";
        }
        else {
            // For any other extension no request is sent; the listener is told progress is at 100
            // with true as the second argument, and the caller gets a response code of -1.
            if (progressCallback != null) {
                progressCallback.updateProgress(100, true);
            }

            copiedResponse.responseCode = -1;    // unsupported file type
            return copiedResponse;
        }

        return uploadMemoryFromFile(ArtifactType.AUDIO, filePath, progressCallback, contentType, memoryName, treeId);
    }

    private boolean isM4a(String filePath) {

        // Locale.US keeps the lower-casing independent of the device language.
        return filePath.toLowerCase(Locale.US).endsWith(".m4a");
    }

    private boolean isMp3( final String filePath ) {

        return filePath.toLowerCase( Locale.US ).endsWith( ".mp3" );
    }

    public boolean tagTreePersonToAudio(final long memoryId, final String treePersonId, final String tagTreePersonJson) {
        return tagTreePersonToMemory(memoryId, treePersonId, tagTreePersonJson);
    }

}
