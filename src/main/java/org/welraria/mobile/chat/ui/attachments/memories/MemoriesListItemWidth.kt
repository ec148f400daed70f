/*
 * Works out each grid column's width in dp from the available width, the gaps and the padding.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private class MemoriesListItemWidth(
    private val scope: BoxWithConstraintsScope,
    private val spaceBetween: Float,
    private val padding: Float,
    private val numColumns: State<Int>
): () -> Dp {
    override fun invoke(): Dp {
        // Only the gaps between columns count, so for 360dp wide, 8 gap, 16 padding and 2 columns:
        // (360 - 8 - 32) / 2 = 160dp.
        return (scope.maxWidth - (spaceBetween * (numColumns.value - 1)).dp - (padding * 2).dp) / numColumns.value.toFloat()
    }
}
