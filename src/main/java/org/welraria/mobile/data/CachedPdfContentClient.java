/*
 * Shared cache client for PDF content, pairing PdfContentDiskCache with PdfContentCloudStore on
 * top of ACacheClient; it declares a one-week stale timeout of 604,800 seconds.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.PdfContent;

/**
 * Cached PDF Content Client
 */
public class CachedPdfContentClient extends ACacheClient<PdfContent> {
    //seconds in a week
    public static final long STALE_TIMEOUT_SECONDS = 7 * 24 * 60 * 60;

    private static WeakReference<CachedPdfContentClient> singleton = new WeakReference<CachedPdfContentClient>(null);

    /**
     * CachedPdfContentClient Factory
     *
     * @param context app context
     * @return singleton instance
     */
    public static synchronized CachedPdfContentClient getInstance(Context context) {
        // Returns the live instance if the weak reference still holds one, otherwise makes and
        // records a new one; synchronized so concurrent callers share a single instance.
        CachedPdfContentClient s = singleton.get();
        if (s != null) {
            return s;
        }
        s = new CachedPdfContentClient(context);
        singleton = new WeakReference<CachedPdfContentClient>(s);
        return s;
    }

    private CachedPdfContentClient(Context context){
        super(context);
        setCachingTiers(PdfContentDiskCache.getInstance(context),
                PdfContentCloudStore.getInstance());
    }

}
