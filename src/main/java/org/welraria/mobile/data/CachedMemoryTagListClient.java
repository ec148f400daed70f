package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.MemoryTagList;

public class CachedMemoryTagListClient extends ACacheClient<MemoryTagList>
{
    public static final long STALE_TIMEOUT_SECONDS = 604800L; // 86400 secs per day * 7 = one week timeout

    private static WeakReference<CachedMemoryTagListClient> singleton = new WeakReference<>(null); // Weak allows garbage collection

    /**
     * Singleton factory method
     *
     * @param context needed to initialize the MemoryTagListDiskCache and MemoryTagListCloudStore classes if we need to
     * @return Singleton CachedMemoryTagListClient instance
     */
    public static synchronized CachedMemoryTagListClient getInstance(final Context context)
    {
        CachedMemoryTagListClient mInstance = singleton.get();

        if (mInstance == null)
        {
            mInstance = new CachedMemoryTagListClient(context);
            singleton = new WeakReference<>(mInstance);
        }

        return mInstance;
    }

    private CachedMemoryTagListClient(final Context context)
    {
        super(context);

        // Each new client constructs its own disk and cloud tier objects.
        setCachingTiers(new MemoryTagListDiskCache(context),
                new MemoryTagListCloudStore(context));
    }
}
