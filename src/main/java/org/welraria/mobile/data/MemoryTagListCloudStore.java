/*
 * Network-only caching tier: on a cache miss it fetches a memory's photo tags and wraps them with
 * the fetch time and a one-week stale limit. It stores nothing, since put throws and clear and
 * remove do nothing.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.domain.MemoryTagList;
import org.welraria.mobile.domain.PhotoTag;
import org.welraria.mobile.utility.NetworkUtils;

public class MemoryTagListCloudStore implements ICachingTier<MemoryTagList>
{
    private final Context mContext;

    /**
     * Instance constructor. Note we keep only the application Context to avoid a memory leak
     *
     * @param context the Android Context
     */
    MemoryTagListCloudStore(final Context context)
    {
        this.mContext = context.getApplicationContext();
    }

    @Override
    public MemoryTagList get(final String key)
    {
        // The key must look numeric. "1.5" passes this check but fails Long.parseLong below, ends
        // in the catch, and returns null.
        if(!NumberUtils.isNumber(key))
        {
            return null;
        }

        // With no network the tier reports a miss (null) instead of failing.
        if (!NetworkUtils.getInstance(mContext).canAccessNetwork())
        {
            return null;
        }

        final FSMemoriesClient client = FSMemoriesClient.getInstance(mContext);
        try
        {
            List<PhotoTag> photoTags = client.getTagsForMemory(Long.parseLong(key));

            MemoryTagList memoryTagList = new MemoryTagList();
            memoryTagList.setPhotoTags(photoTags);
            memoryTagList.setFetchTime(new Date());
            // The list goes stale after 604800 seconds, one week, taken from the client's
            // constant.
            memoryTagList.setStaleTimeLengthInSeconds(CachedMemoryTagListClient.STALE_TIMEOUT_SECONDS);

            return memoryTagList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public MemoryTagList put(String key, MemoryTagList value)
    {
        // This tier only serves reads, so writes are rejected.
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear()
    {
        // no op
    }

    @Override
    public void remove(String key)
    {
        // no op
    }
}
