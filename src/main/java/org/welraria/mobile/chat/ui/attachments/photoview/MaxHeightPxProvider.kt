/*
 * Converts the enclosing BoxWithConstraints' maximum height from dp to pixels with the given
 * density, reading it again on every invocation.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Density

internal class MaxHeightPxProvider(
    private val density: Density,
    private val boxScope: BoxWithConstraintsScope,
) : () -> Float {
    override fun invoke(): Float {
        return with(density) { boxScope.maxHeight.toPx() }
    }
}
