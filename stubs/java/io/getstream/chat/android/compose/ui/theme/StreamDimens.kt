// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the chat components. */
data class StreamDimens(
    /** The widest a message bubble may grow. */
    val messageItemMaxWidth: Dp = 250.dp,
)
