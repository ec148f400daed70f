/*
 * Shared cache client for downloaded audio files: AudioContentDiskCache keeps the local copies and
 * AudioContentCloudStore is the other tier. Its one-week STALE_TIMEOUT_SECONDS (604,800) is the
 * value AudioContentDiskCache.insertRow stamps on each downloaded file.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.AudioContent;

/**
 * Cached Audio Content Client
 */
public class CachedAudioContentClient extends ACacheClient<AudioContent> {
    //seconds in a week
    public static final long STALE_TIMEOUT_SECONDS = 7 * 24 * 60 * 60;

    private static WeakReference<CachedAudioContentClient> singleton = new WeakReference<CachedAudioContentClient>(null);

    /**
     * CachedAudioContentClient Factory
     *
     * @param context app context
     * @return singleton instance
     */
    public static synchronized CachedAudioContentClient getInstance(Context context) {
        CachedAudioContentClient s = singleton.get();
        if (s != null) {
            return s;
        }
        s = new CachedAudioContentClient(context);
        singleton = new WeakReference<CachedAudioContentClient>(s);
        return s;
    }

    private CachedAudioContentClient(Context context){
        super(context);
        // The cloud store's getInstance takes no context, unlike the disk cache's.
        setCachingTiers(AudioContentDiskCache.getInstance(context), AudioContentCloudStore.getInstance());
    }

}
