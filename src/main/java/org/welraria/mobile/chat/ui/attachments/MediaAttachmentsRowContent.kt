/*
 * Fills a lazy row with one composable item for each media attachment in the current attachment
 * state, and is used as LazyRow content.
 */
package org.welraria.mobile.chat.ui.attachments

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import io.getstream.chat.android.client.models.Attachment

/**
 * It keeps the State holder rather than its value, so each invocation reads the media list current
 * at that moment.
 */
internal class MediaAttachmentsRowContent(
    private val state: State<AttachmentState>,
    private val onAttachmentRemoved: (Attachment) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // The same list is given to the count, the content type and the item content, so every
        // index the row asks for lines up with both helpers; an empty list gives zero items.
        val mediaAttachments = state.value.mediaAttachments
        // One item per media attachment, without keys; the content type is derived per index
        lazyRow.items(
            count = mediaAttachments.size,
            key = null,
            contentType = MediaAttachmentItemKey(mediaAttachments),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                MediaAttachmentItemContent(
                    mediaAttachments,
                    onAttachmentRemoved,
                    state,
                )
            ),
        )
    }
}
