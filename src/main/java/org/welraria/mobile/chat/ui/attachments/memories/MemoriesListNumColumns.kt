/*
 * Counts how many standard-width columns fit in the measured width, rounding down.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.runtime.State
import kotlin.math.floor

private class MemoriesListNumColumns(
    private val stdColumnWidthPX: Float,
    private val maxWidthPx: State<Float>
): () -> Int {
    /**
     * For example, 1080px / 450px gives 2.4, which floor turns into 2 columns.
     */
    override fun invoke(): Int = floor(maxWidthPx.value / stdColumnWidthPX).toInt()
}
