/*
 * Draws a separator exactly one physical pixel tall, whatever the screen density.
 */
package org.welraria.mobile.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import org.welraria.mobile.compose.theme.AppTheme

/** A one-pixel high divider drawn in the surface variant color. */
@Composable
fun HairlineDivider(modifier: Modifier = Modifier) {
    // 1f.toDp() turns one pixel into dp at the current density. At density 2 this gives 0.5dp.
    Divider(
        modifier = modifier
            .height(LocalDensity.current.run { 1f.toDp() })
            .background(AppTheme.appColors.surfaceVariant)
    )
}
