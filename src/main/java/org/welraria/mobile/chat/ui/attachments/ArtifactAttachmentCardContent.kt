/*
 * Shows one attachment card in a column, with the title and a small clear button in the top
 * corner. Removal does not pass back the attachment itself. It passes a new, empty Attachment that
 * carries only this card's index, so the receiver must find the real item by that index.
 */
package org.welraria.mobile.chat.ui.attachments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import io.getstream.chat.android.client.models.Attachment

import org.welraria.mobile.compose.components.IconButtonNoPadding
import org.welraria.mobile.compose.theme.AppTheme

/**
 * Card content showing an attachment's title with a button that removes it.
 */
@Composable
internal fun ColumnScope.ArtifactAttachmentCardContent(
    attachment: ArtifactAttachment,
    onAttachmentRemoved: (Attachment) -> Unit,
    index: Int
) {
    // The box lets the button overlap the title at the top end instead of sitting beside it.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // A null title is shown as empty text, so the card still lays out.
        Text(
            text = attachment.title ?: "",
            modifier = Modifier.padding(AppTheme.appSizes.distance40),
            color = AppTheme.appColors.primary
        )
        // the removed attachment is identified by its index in the extra data
        IconButtonNoPadding(
            onClick = {
                val removed = Attachment()
                removed.extraData["attachmentIndex"] = index
                onAttachmentRemoved(removed)
            },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(AppTheme.appSizes.distance0)
                .size(AppTheme.appSizes.distance30)
        ) {
            ClearSearchIcon()
        }
    }
}
