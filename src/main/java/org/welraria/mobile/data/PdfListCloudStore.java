/*
 * Read-only caching tier that fetches PDF lists through FSPdfClient and stamps each list with the
 * current time and the stale timeout from AppConfig. The key picks the request:
 * "MY_PDF_UPLOADS_KEY" fetches the current user's uploads, and any other key is sent as a person
 * id. put throws, and remove and clear do nothing, so nothing fetched here is ever written or
 * deleted through this tier.
 */
package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.welraria.mobile.caching.ICachingTier;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.domain.PdfInfo;
import org.welraria.mobile.domain.PdfList;

/**
 * Gets Pdf lists from the Pdf Service.
 */
public class PdfListCloudStore implements ICachingTier<PdfList> {

    private static WeakReference<PdfListCloudStore> singleton =
            new WeakReference<>(null);

    /**
     * Synchronized lookup that returns the weakly held instance or builds a new one after
     * collection.
     */
    public static synchronized PdfListCloudStore getInstance(Context inContext) {
        PdfListCloudStore retVal = singleton.get();
        if (retVal != null) return retVal;

        retVal = new PdfListCloudStore(inContext);
        singleton = new WeakReference<>(retVal);
        return retVal;
    }

    private final Context mContext;
    private PdfListCloudStore(Context inContext) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to a shorter-lived context.
        mContext = inContext.getApplicationContext();
    }

    /**
     * Fetch an Pdf list from the Pdf Service.
     * @param inKey If "MY_PDF_UPLOADS_KEY" is passed, the current user's uploads are fetched.
     *              Otherwise, a PID is expected and a fetch of the Pdfs for that person's entity are
     *              retrieved.
     * @return Returns an PdfList instance or null.
     */
    @Override
    public PdfList get(final String inKey) {
        FSPdfClient pdfClient = FSPdfClient.getInstance(mContext);

        // Uploads lists carry no pid. The person branch records the key as the list's pid so the
        // result stays tied to that person.
        if ("MY_PDF_UPLOADS_KEY".equals(inKey)) {
            List<PdfInfo> pdfInfoList = pdfClient.getUserPdfUploads(0);
            // A null list from the client becomes null here, which callers see as a miss; an empty
            // list is still wrapped and returned.
            if (pdfInfoList != null) {
                PdfList retVal = new PdfList();
                retVal.setPdfInfoList(pdfInfoList);
                retVal.setFetchTime(new Date());
                retVal.setStaleTimeLengthInSeconds(AppConfig.getPdfListStaleTimeoutSeconds());
                return retVal;
            } else {
                return null;
            }
        } else {
            List<PdfInfo> pdfInfoList = pdfClient.retrievePdfListForPerson(inKey);
            if (pdfInfoList != null) {
                PdfList retVal = new PdfList(pdfInfoList);
                retVal.setPid(inKey);
                retVal.setFetchTime(new Date());
                retVal.setStaleTimeLengthInSeconds(AppConfig.getPdfListStaleTimeoutSeconds());
                return retVal;
            } else {
                return null;
            }
        }
  }

    /**
     * Unsupported operation.
     * @return throws UnsupportedOperationException
     */
    @Override
    public PdfList put(final String inKey, final PdfList newItem) {
        // Throws on every call, so callers must not use this tier as a write target.
        throw new UnsupportedOperationException(getClass().getName() + ".put() not implemented.");
    }

    /**
     * Does nothing.
     * @param inKey Key for PdfInfo to remove.
     */
    @Override
    public void remove(final String inKey) {
        // This is a no-op here.
    }

    /**
     * Does nothing.
     */
    @Override
    public void clear() {
        // NA
    }

}
