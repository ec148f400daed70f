/*
 * Read-only caching tier for audio clips: get builds a new AudioContent whose url is the key
 * itself, with no lookup in this class, while put, remove and clear each throw
 * UnsupportedOperationException. The single instance is held through a weak reference and rebuilt
 * after it has been collected.
 */
package org.welraria.mobile.data;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.AudioContent;

/**
 *  Read-only caching tier that wraps the given clip url in an AudioContent.
 */
public class AudioContentCloudStore implements ICachingTier<AudioContent> {
    private static WeakReference<AudioContentCloudStore> singleton = new WeakReference<>(null);

    public static synchronized AudioContentCloudStore getInstance() {
        AudioContentCloudStore instance = singleton.get();
        if (instance == null) {
            instance = new AudioContentCloudStore();
            singleton = new WeakReference<>(instance);
        }
        return instance;
    }

    @Override
    public AudioContent get(String inKey) {
        AudioContent ac = new AudioContent();
        ac.setUrl(inKey);
        return ac;
    }

    @Override
    public AudioContent put(String inKey, AudioContent inValue) {
        // Nothing is stored here, so writes are refused with an exception rather than quietly
        // ignored.
        throw new UnsupportedOperationException("This is a read-only cache");
    }

    @Override
    public void remove(String inKey) {
        throw new UnsupportedOperationException("This is a read-only cache");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("This is a read-only cache");
    }
}
