// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.components.channels

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.compose.ui.theme.ChatTheme

/**
 * The delivery state of one's own [message]: a clock until it is stored, one tick once sent, two
 * ticks in the accent color once another member has read it.
 */
@Composable
fun MessageReadStatusIcon(
    message: Message,
    isMessageRead: Boolean,
    modifier: Modifier = Modifier,
) {
    // The clock shows only while createdAt is null in this stub, whereas the SDK picks the icon
    // from the message's sync status and draws its own drawables.
    val (icon, tint) = when {
        message.createdAt == null -> Icons.Filled.Schedule to ChatTheme.colors.textLowEmphasis
        isMessageRead -> Icons.Filled.DoneAll to ChatTheme.colors.primaryAccent
        else -> Icons.Filled.Done to ChatTheme.colors.textLowEmphasis
    }
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = modifier.size(16.dp),
        tint = tint,
    )
}
