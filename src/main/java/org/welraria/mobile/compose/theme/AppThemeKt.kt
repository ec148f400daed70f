/*
 * Chooses the dark or light app color set, publishes it through LocalAppColors, and builds a
 * MaterialTheme from the current colors, shapes and typography locals.
 */
@file:JvmName("AppThemeKt")

package org.welraria.mobile.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import org.welraria.mobile.compose.theme.color.LocalAppColors
import org.welraria.mobile.compose.theme.color.DarkColorScheme
import org.welraria.mobile.compose.theme.color.LightColorScheme
import org.welraria.mobile.compose.theme.shape.LocalAppShapes
import org.welraria.mobile.compose.theme.type.LocalAppTypography

/**
 * Provides the app colors for the light or dark theme and wraps [content] in a
 * [MaterialTheme] built from the app colors, shapes and typography.
 */
@Composable
fun FamilyTreeTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Keyed on isDarkTheme, so the chosen scheme is reused across recompositions and swapped only
    // when the flag changes.
    val appColors = remember(isDarkTheme) {
        if (isDarkTheme) DarkColorScheme else LightColorScheme
    }

    CompositionLocalProvider(LocalAppColors provides appColors) {
        // Sits inside the provider so LocalAppColors.current returns the scheme just chosen;
        // shapes and typography are not provided here and come from the enclosing composition.
        MaterialTheme(
            colorScheme = LocalAppColors.current.colorScheme,
            shapes = LocalAppShapes.current,
            typography = LocalAppTypography.current.typography,
            content = content
        )
    }
}
