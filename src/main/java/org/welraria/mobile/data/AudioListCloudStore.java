/*
 * Read-only cloud tier for audio lists: get fetches a fresh list from FSAudioClient and stamps it
 * with the current time and the configured stale timeout, while put throws and remove and clear do
 * nothing. The key chooses the source: MY_AUDIO_UPLOADS_KEY loads the signed-in user's uploads,
 * and any other key is taken as a person id.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.AudioList;

/**
 * Audio List Cloud Store
 */
public class AudioListCloudStore implements ICachingTier<AudioList> {
    private static WeakReference<AudioListCloudStore> singleton = new WeakReference<AudioListCloudStore>(null);

    private final Context mContext;

    /**
     * AudioList Cloud Store Factory
     *
     * @param context application context
     * @return singleton instance
     */
    public static synchronized AudioListCloudStore getInstance(Context context) {
        AudioListCloudStore s = singleton.get();
        if (s != null) {
            return s;
        }
        s = new AudioListCloudStore(context);
        singleton = new WeakReference<AudioListCloudStore>(s);
        return s;
    }

    private AudioListCloudStore(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public AudioList put(String inKey, AudioList inValue) {
        throw new UnsupportedOperationException(getClass().getName()
                + ".put() not implemented.");
    }

    @Override
    public AudioList get(String inKey) {
        AudioList list = null;
        FSAudioClient client = FSAudioClient.getInstance(mContext);

        // The uploads list is filled with setAudio and carries no pid; person lists are built from
        // the list and record the key as their pid.
        if (CachedAudioListClient.MY_AUDIO_UPLOADS_KEY.equals(inKey)) {
            List<AudioInfo> audio = client.getUserAudioUploads(0);
            // A null from the client leaves list null, so callers get null rather than an empty
            // list.
            if (audio != null) {
                list = new AudioList();
                list.setAudio(audio);
                list.setFetchTime(new Date());
                list.setStaleTimeLengthInSeconds(AppConfig.getAudioListStaleTimeoutSeconds());

            }
        }
        else {
            List<AudioInfo> audio = client.retrieveAudioListForPerson(inKey);
            if (audio != null) {
                list = new AudioList(audio);
                list.setPid(inKey);
                list.setFetchTime(new Date());
                list.setStaleTimeLengthInSeconds(AppConfig.getAudioListStaleTimeoutSeconds());
            }
        }
        return list;
    }

    @Override
    public void remove(String inKey) {
        //not supported
    }

    @Override
    public void clear() {
        //not supported
    }

}
