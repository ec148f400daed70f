package org.welraria.mobile.data;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.utility.FileUtilsKt;
import org.welraria.mobile.utility.ProgressListener;
import org.welraria.shared.constants.memories.ArtifactCategory;
import org.welraria.shared.constants.memories.ArtifactContentCategory;
import org.welraria.shared.constants.memories.ArtifactType;

public class FSPdfClient extends FSBaseMemoryClient {
    private static final ArtifactCategory ARTIFACT_CATEGORY = ArtifactCategory.PDF;
    /**
     * Held weakly, so the client can be collected once no caller holds it; the next getInstance
     * then builds a fresh one.
     */
    private static WeakReference<FSPdfClient> singleton = new WeakReference<>(null);

    private FSPdfClient(Context context) {
        super(context);
    }

    /**
     * Returns the shared instance, creating a new one if the weakly held instance is gone.
     *
     * @param context either Application Context or Activity reference
     * @return this PDF Client
     */
    public static synchronized FSPdfClient getInstance(Context context) {
        // Read once into a local so the instance cannot be collected between the null check and
        // the return.
        FSPdfClient theInstance = singleton.get();
        if (theInstance != null) {
            return theInstance;
        } else {
            // The context is used only when a new instance is built; while one is alive, later
            // contexts are ignored.
            FSPdfClient newInstance = new FSPdfClient(context);
            singleton = new WeakReference<>(newInstance);
            return newInstance;
        }
    }

    /**
     * Category embedded within the `artifact` field of Memories JSON requests.
     *
     * @return DOCUMENT category value
     */
    @Override
    public String getContentCategory() {
        return ArtifactContentCategory.DOCUMENT.getValue();
    }

    /**
     * @param uniqueArtifactId ID of the PDF to evaluate.
     * @param personId         ID of the person to query.
     * @return true if the PDF memory is tagged to the person.
     */
    public boolean pdfIsTaggedToPerson(long uniqueArtifactId, String personId) {
        return memoryIsTaggedToPerson(uniqueArtifactId, personId);
    }

    /**
     * @param pdfFilePath absolute path of the pdf to be uploaded.
     * @return UploadResponse object with information about the upload; response code -1 if the file is not a PDF.
     */
    public UploadResponse uploadPdfFromFile(String pdfFilePath, ProgressListener progressListener) {
        UploadResponse uploadResponse = new UploadResponse();
        if (FileUtilsKt.isPdf(pdfFilePath)) {
            return uploadMemoryFromFile(ArtifactType.PDF, pdfFilePath, progressListener, "application/pdf", null, 0L);
        }
        // A rejected file still reports finished progress, so listeners see the upload end even
        // though no request is sent.
        if (progressListener != null) {
            progressListener.updateProgress(100, true);
        }
        uploadResponse.responseCode = -1;
        return uploadResponse;
    }

    @Override
    public ArtifactCategory getArtifactCategory() {
        return ARTIFACT_CATEGORY;
    }
}
