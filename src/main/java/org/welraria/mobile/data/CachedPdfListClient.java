package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.caching.ACacheClient;
import org.welraria.mobile.domain.PdfInfo;
import org.welraria.mobile.domain.PdfList;

/**
 * Cached PDF List Client
 */
public class CachedPdfListClient extends ACacheClient<PdfList> {

    //seconds in a week
    public static final long DEFAULT_STALE_TIMEOUT_SECONDS = 7 * 24 * 60 * 60;
    /**
     * Reserved key for the user's uploads list, distinct from person ids.
     */
    public static final String MY_PDF_UPLOADS_KEY = "MY_PDF_UPLOADS_KEY";

    private static WeakReference<CachedPdfListClient> singleton = new WeakReference<CachedPdfListClient>(null);

    /**
     * CachedPdfListClient Factory
     *
     * @param context application context
     * @return singleton instance
     */
    public static synchronized CachedPdfListClient getInstance(Context context) {
        CachedPdfListClient s = singleton.get();
        if (s != null) {
            return s;
        }
        s = new CachedPdfListClient(context);
        singleton = new WeakReference<CachedPdfListClient>(s);
        return s;
    }

    private CachedPdfListClient(Context context){
        super(context);
        // The cast in removePdfFromCachedLists depends on this disk tier being a PdfListDiskCache.
        setCachingTiers(PdfListDiskCache.getInstance(context),
                PdfListCloudStore.getInstance(context));
    }

    /**
     * Expires the cached list of the user's PDF uploads.
     *
     * @return true if PDF uploads list expired, false otherwise
     */
    public boolean expireMyPdfUploadsList() {
        // Only the uploads entry is expired; other cached lists are left alone.
        return expireItem(MY_PDF_UPLOADS_KEY);
    }

    /**
     * Remove deleted PDF from any cached PDF lists
     *
     * @param pdfInfo deleted pdfInfo to remove
     */
    public void removePdfFromCachedLists(final PdfInfo pdfInfo) {
        ((PdfListDiskCache) discCache).removeFromLists(pdfInfo);
    }
}
