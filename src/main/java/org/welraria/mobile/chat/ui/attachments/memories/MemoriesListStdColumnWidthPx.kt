/*
 * Gives the standard 150dp column width in pixels for the current screen density.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

private class MemoriesListStdColumnWidthPx(private val density: Density): () -> Float {
    override fun invoke(): Float {
        with(density) {
            return 150.dp.toPx()
        }
    }
}
