package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.AudioInfo;
import org.welraria.mobile.domain.AudioList;

/**
 * Cached Audio List Client
 */
public class CachedAudioListClient extends ACacheClient<AudioList> {

    //seconds in a week
    public static final long DEFAULT_STALE_TIMEOUT_SECONDS = 7 * 24 * 60 * 60;
    /**
     * Not a person id: the disk cache maps this key to the signed-in user's pid and the MY_UPLOADS
     * list type.
     */
    public static final String MY_AUDIO_UPLOADS_KEY = "MY_AUDIO_UPLOADS_KEY";

    private static WeakReference<CachedAudioListClient> singleton = new WeakReference<CachedAudioListClient>(null);

    /**
     * CachedAudioListClient Factory
     *
     * @param context application context
     * @return singleton instance
     */
    public static synchronized CachedAudioListClient getInstance(Context context) {
        CachedAudioListClient s = singleton.get();
        if (s != null) {
            return s;
        }
        s = new CachedAudioListClient(context);
        singleton = new WeakReference<CachedAudioListClient>(s);
        return s;
    }

    private CachedAudioListClient(Context context){
        super(context);
        // The cast in removeAudioFromCachedLists depends on this disk tier being an
        // AudioListDiskCache.
        setCachingTiers(AudioListDiskCache.getInstance(context),
                AudioListCloudStore.getInstance(context));
    }

    /**
     * Expires the cached list of the user's audio uploads.
     *
     * @return true if audio uploads list expired, false otherwise
     */
    public boolean expireMyAudioUploadsList() {
        // Only the uploads entry is expired; person lists keep their state.
        return expireItem(MY_AUDIO_UPLOADS_KEY);
    }

    /**
     * Remove deleted audio from any cached audio lists
     *
     * @param audioInfo deleted AudioInfo
     */
    public void removeAudioFromCachedLists(final AudioInfo audioInfo) {
        ((AudioListDiskCache) discCache).removeFromLists(audioInfo);
    }
}
