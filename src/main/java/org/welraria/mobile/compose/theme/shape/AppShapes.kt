/*
 * Defines the Material 3 corner shapes and exposes the same set through a static composition
 * local.
 */
package org.welraria.mobile.compose.theme.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

/** The app's corner shapes, from 4dp (extraSmall) to 28dp (extraLarge). */
val AppShapes = Shapes(
    extraSmall = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(16.dp),
    extraLarge = RoundedCornerShape(28.dp),
)

/**
 * Without a provider, readers get AppShapes itself.
 */
val LocalAppShapes = staticCompositionLocalOf { AppShapes }
