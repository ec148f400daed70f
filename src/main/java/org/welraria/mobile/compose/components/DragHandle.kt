/*
 * Draws a small rounded bar whose size and color default to theme values. A preview shows it on a
 * full-screen surface.
 */
package org.welraria.mobile.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import org.welraria.mobile.compose.theme.AppTheme

/** A rounded drag handle bar. */
@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
    size: DpSize = DpSize(AppTheme.appSizes.distance60, AppTheme.appSizes.distance10),
    color: Color = AppTheme.appColors.onSurfaceVariant
) {
    // The Box has no content, so its size comes only from size. The shape given to background
    // rounds the filled area.
    Box(
        modifier = modifier
            .size(size)
            .background(color = color, shape = AppTheme.appShapes.medium)
    )
}

/**
 * Used only by the IDE preview and not called by app code.
 */
@Preview
@Composable
private fun PreviewDragHandle() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        content = { DragHandle() }
    )
}
