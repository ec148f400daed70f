package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.TaggedPersonList;

/**
 * Caching Client for the list of tagged persons
 */
public class CachedTaggedPersonListClient extends ACacheClient<TaggedPersonList>
{
    public static final long STALE_TIMEOUT_SECONDS = 604800L; // 86400 secs per day * 7 = one week timeout

    private static WeakReference<CachedTaggedPersonListClient> singleton = new WeakReference<>(null); // Weak allows garbage collection

    /**
     * Singleton factory method
     *
     * @param context needed to initialize underlying cache tiers
     * @return Singleton CachedTaggedPersonListClient instance
     */
    public static synchronized CachedTaggedPersonListClient getInstance(final Context context)
    {
        CachedTaggedPersonListClient inst = singleton.get();

        if(inst == null)
        {
            inst = new CachedTaggedPersonListClient(context);
            singleton = new WeakReference<>(inst);
        }

        return inst;
    }

    private CachedTaggedPersonListClient(final Context context)
    {
        super(context);

        // The tiers come from their own getInstance factories rather than being constructed here.
        setCachingTiers(TaggedPersonListDiskCache.getInstance(context),
                TaggedPersonListCloudStore.getInstance(context));
    }
}
