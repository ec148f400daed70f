/*
 * Fetches PdfContent for a URL from the CachedPdfContentClient singleton; a null, empty or
 * whitespace-only URL skips the lookup and yields null.
 */
package org.welraria.mobile.data;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.domain.PdfContent;

public class PdfContentLoader extends CommonLoaderNullable<PdfContent> {

    private final String pdfInfoUrl;

    public PdfContentLoader(Context ctx, String pdfUrl) {
        super(ctx);
        this.pdfInfoUrl = pdfUrl;
    }

    @Override
    public PdfContent loadInBackground() {
        if (StringUtils.isNotBlank(pdfInfoUrl)) {
            return CachedPdfContentClient.getInstance(getContext()).getItem(pdfInfoUrl);
        }
        return null;
    }
}
