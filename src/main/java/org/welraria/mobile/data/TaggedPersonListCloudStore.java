/*
 * Fetches the signed-in user's tagged persons from the cloud through FSPersonClient and wraps them
 * in a TaggedPersonList stamped with the current time and a fixed one-week lifetime. The tier is
 * read-only: get ignores its key, and clear, put and remove each throw
 * UnsupportedOperationException.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.TaggedPerson;
import org.welraria.mobile.domain.TaggedPersonList;
import org.welraria.mobile.security.FSUser;
import org.welraria.mobile.utility.FSLog;

public class TaggedPersonListCloudStore implements ICachingTier<TaggedPersonList> {
    /**
     * Class.toString puts "class " before the qualified name, so the tag reads "FS Android - class
     * ...".
     */
    private static final String LOG_TAG = "FS Android - " + TaggedPersonListCloudStore.class.toString();
    private static WeakReference<TaggedPersonListCloudStore> singleton = new WeakReference<>(null);
    private final FSPersonClient fsPersonClient;
    private final Context mContext;

    private TaggedPersonListCloudStore(Context context) {
        // Only the application context is kept in the field, not the context the caller passed in.
        mContext = context.getApplicationContext();
        fsPersonClient = FSPersonClient.getInstance(context);
    }

    /**
     * Provides access to a singleton instance of this class.
     *
     * @param context the context in which this class is operating
     * @return singleton instance of this class
     */
    public static synchronized TaggedPersonListCloudStore getInstance(Context context) {
        TaggedPersonListCloudStore instance = singleton.get();
        if (instance != null) {
            return instance;
        }
        instance = new TaggedPersonListCloudStore(context);
        singleton = new WeakReference<>(instance);
        return instance;
    }

    @Override
    public TaggedPersonList get(String key) {
        // Stays null on any exception; the failure is logged, and the caller sees the cloud tier
        // as having produced nothing.
        TaggedPersonList result = null;
        try {
            final List<TaggedPerson> taggedPersons = fsPersonClient
                .getTaggedPersons(FSUser.getInstance(mContext).getCisId());

            result = new TaggedPersonList();
            // A null or empty answer still yields a list object; setTaggedPersons is simply not
            // called.
            if (taggedPersons != null && taggedPersons.size() > 0) {
                result.setTaggedPersons(taggedPersons);
            }
            // The list counts as fresh for 604800 seconds (7 × 24 × 3600) from this moment.
            result.setFetchTime(new Date());
            // one week
            result.setStaleTimeLengthInSeconds(604800L);
        } catch (Exception e) {
            FSLog.e(LOG_TAG, "Unable to load tagged persons from cloud", e);
            result = null;
        }
        return result;
    }

    @Override
    public void clear() {
        // Writes and removals are not supported on this tier.
        throw new UnsupportedOperationException();
    }

    @Override
    public TaggedPersonList put(String key, TaggedPersonList value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void remove(String key) {
        throw new UnsupportedOperationException();
    }
}
