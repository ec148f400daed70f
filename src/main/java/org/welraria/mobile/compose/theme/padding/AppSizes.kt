/*
 * Defines spacing, elevation and stroke sizes as a data class whose defaults are the standard
 * values, and provides them through a static composition local.
 */
package org.welraria.mobile.compose.theme.padding

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's spacing scale (distanceNN, from none to 64dp) with its elevations and stroke widths.
 */
@Immutable
data class AppSizes(
    val distance0: Dp = 0.dp,
    val distance10: Dp = 4.dp,
    val distance20: Dp = 8.dp,
    val distance30: Dp = 12.dp,
    val distance40: Dp = 16.dp,
    val distance50: Dp = 24.dp,
    val distance60: Dp = 32.dp,
    val distance80: Dp = 48.dp,
    val distance90: Dp = 64.dp,
    val elevationSmall: Dp = 2.dp,
    val elevationMedium: Dp = 4.dp,
    val strokeMedium: Dp = 2.dp,
)

/**
 * Static: providing a new value recomposes the whole subtree instead of tracking each reader;
 * without a provider, readers get the defaults.
 */
val LocalAppSizes = staticCompositionLocalOf { AppSizes() }
