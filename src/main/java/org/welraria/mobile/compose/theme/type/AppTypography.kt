/*
 * Wraps a Material 3 Typography, defaulting to Material's own styles, and provides it through a
 * static composition local. Its getters read the wrapped typography on every access.
 */
package org.welraria.mobile.compose.theme.type

import androidx.compose.material3.Typography
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/** The app's text styles: the Material 3 [typography], its styles repeated for short access. */
@Immutable
class AppTypography(
    val typography: Typography = Typography(),
) {
    val titleLarge: TextStyle get() = typography.titleLarge
    val titleMedium: TextStyle get() = typography.titleMedium
    val bodyLarge: TextStyle get() = typography.bodyLarge
    val bodyMedium: TextStyle get() = typography.bodyMedium
    val bodySmall: TextStyle get() = typography.bodySmall
    val labelMedium: TextStyle get() = typography.labelMedium
    val labelSmall: TextStyle get() = typography.labelSmall
}

/**
 * The default instance uses Material's default Typography, so a screen without a provider still
 * gets Material's styles.
 */
val LocalAppTypography = staticCompositionLocalOf { AppTypography() }
