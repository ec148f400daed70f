/*
 * Contributor-agent loader for PDF memories: once the base class fills in the uploader, it saves
 * the memory through PdfManager.
 */
package org.welraria.mobile.data;

import android.content.Context;

import androidx.annotation.WorkerThread;

import org.welraria.mobile.domain.PdfInfo;
import org.welraria.mobile.manager.PdfManager;

public class ContributorAgentPdfLoader extends ContributorAgentLoader {

    public ContributorAgentPdfLoader(final Context context, PdfInfo pdfInfo) {
        super(context, pdfInfo);
    }

    @Override
    @WorkerThread
    protected void updateContributor() {
        PdfManager.getInstance().updateContributor(memory);
    }
}
