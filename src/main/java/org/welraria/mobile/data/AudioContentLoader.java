/*
 * Resolves an AudioInfo in the background and fills in its duration before returning it. One
 * constructor supplies the AudioInfo directly; the other supplies ids, so the load looks it up by
 * audio memory id when that id is positive, and otherwise converts the queued audio attached to
 * the photo id.
 */
package org.welraria.mobile.data;

import android.content.Context;

import org.welraria.mobile.data.db.QueuedAudioDao;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.manager.AudioManager;
import org.welraria.mobile.manager.MemoriesManager;

/**
 * Loader class to load an AudioInfo whether a PhotoId or AudioInfo.
 */
public class AudioContentLoader extends CommonLoader<AudioInfo> {

    private AudioInfo audioInfo;
    private long photoMemoryId;
    private long audioMemoryId;

    public AudioContentLoader(Context ctx, AudioInfo memory) {
        super(ctx);
        audioInfo = memory;
    }

    public AudioContentLoader(Context ctx, long audioArtifactPhotoId, long audioMemoryId) {
        super(ctx);
        this.photoMemoryId = audioArtifactPhotoId;
        this.audioMemoryId = audioMemoryId;
    }

    @Override
    public AudioInfo loadInBackground() {
        Context ctx = getContext();

        // The looked-up value is kept in the field, so a later load skips the lookup and only
        // fetches the duration again.
        if (audioInfo == null) {
            // load the AudioInfo (a photo or existing audio)
            if (audioMemoryId > 0) {
                audioInfo = MemoriesManager.getInstance(ctx).getMemoryById(AudioInfo.class, audioMemoryId);
            } else {
                audioInfo = AudioManager.convertQueuedAudioToAudioInfo(ctx,
                        QueuedAudioDao.getInstance(ctx).getByAttachedArtifactId(photoMemoryId));
            }
        }

        // If either lookup yields null, fetching the duration is skipped and null is returned.
        if (audioInfo != null) {
            AudioManager.getInstance(ctx).fetchDuration(audioInfo);
        }

        return audioInfo;
    }

}
