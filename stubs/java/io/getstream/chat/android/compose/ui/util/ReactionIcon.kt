// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.util

import androidx.compose.ui.graphics.painter.Painter

/** How a reaction type is drawn: [painter] normally, [selectedPainter] when it is the user's own. */
data class ReactionIcon(
    val painter: Painter,
    val selectedPainter: Painter,
)
