/*
 * Gives the container's maximum width in pixels, used when counting how many grid columns fit.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Density

private class MemoriesListMaxWidthPx(
    private val density: Density,
    private val scope: BoxWithConstraintsScope
): () -> Float {
    override fun invoke(): Float = with(density) { scope.maxWidth.toPx() }
}
