package org.welraria.mobile.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.domain.Memory

fun createPdfViewerActivityIntent(context: Context, memory: Memory?): Intent {
    // The cast picks the Parcelable overload of putExtra, so a null memory is stored as a null
    // extra.
    return Intent(context, PdfViewerActivity::class.java)
        .putExtra("MEMORY_KEY", memory as Parcelable?)
}

fun createPdfViewerActivityIntent(context: Context, artifactId: ArtifactId): Intent {
    return Intent(context, PdfViewerActivity::class.java)
        .putExtra("ARTIFACT_ID_KEY", artifactId)
}
