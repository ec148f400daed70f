/*
 * Turns a Stream chat attachment into an ArtifactAttachment for display. A plain Stream attachment
 * is converted directly and remembered per attachment. An attachment with a service type in
 * extraData is resolved through an AttachmentViewModel keyed by service type and id (or about
 * text). A launched effect asks that view model to load once per key. The answer is read from the
 * view model's state, preferring media over links.
 */
package org.welraria.mobile.chat.ui.attachments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import io.getstream.chat.android.client.models.Attachment
import org.welraria.mobile.chat.ui.ABOUT_TEXT
import org.welraria.mobile.chat.ui.ID
import org.welraria.mobile.chat.ui.LOADING
import org.welraria.mobile.chat.ui.SERVICE_TYPE
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.ArtifactScreeningState
import org.welraria.shared.constants.memories.ArtifactType

/**
 * The attachment a Stream attachment stands for: a memory, an uploaded photo or an about link,
 * each resolved by an [AttachmentViewModel] of its own (memories from the memories service,
 * uploaded photos from the chat attachment store). Null while it is still loading or uploading.
 * A plain Stream image (no serviceType) becomes a photo with its image url.
 */
@Composable
internal fun Attachment.toArtifactAttachment(): ArtifactAttachment? {
    val attachment = this
    val serviceType = extraData[SERVICE_TYPE] as String?
    if (serviceType == null) {
        // Keyed on the attachment, so the conversion runs again only when a different attachment
        // is passed, not on every recomposition.
        return remember(attachment) { attachment.imageArtifactAttachment() }
    }
    // The comparison with true treats a missing flag, or any non-Boolean value, as not loading.
    if (extraData[LOADING] == true) {
        return null
    }

    // Service type S and id 7 give "attachment:S:7"; with no id the about text is used instead.
    // Attachments that build the same key share one view model and its state.
    val key = "attachment:$serviceType:${extraData[ID] ?: extraData[ABOUT_TEXT]}"
    val viewModel: AttachmentViewModel = viewModel(key = key)
    // Keyed on the same string, so getAttachments runs once per view model rather than at each
    // recomposition.
    LaunchedEffect(key) {
        viewModel.getAttachments(listOf(attachment))
    }
    val state by viewModel.state.collectAsState()
    return state.mediaAttachments.firstOrNull() ?: state.linkAttachments.firstOrNull()
}

private fun Attachment.imageArtifactAttachment(): ArtifactAttachment? {
    // The full image url is preferred, the thumbnail is the fallback, and with neither there is
    // nothing to show.
    val url = imageUrl ?: thumbUrl ?: return null
    // The thumbnail serves as both thumbnail and square thumbnail, falling back to the full url;
    // the title falls back to the attachment's name.
    return ArtifactAttachment(
        artifactId = null,
        isMemory = false,
        artifactType = ArtifactType.PHOTO,
        contentCategory = ArtifactContentCategory.PHOTO,
        url = url,
        thumbUrl = thumbUrl ?: url,
        squareThumbUrl = thumbUrl ?: url,
        title = title ?: name,
        description = null,
        associatedPhotoUrl = null,
        associatedAudioUrl = null,
        height = 0,
        width = 0,
        screeningState = ArtifactScreeningState.APPROVED,
        fileName = null
    )
}
