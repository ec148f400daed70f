/*
 * Maps the app's current theme colors onto the chat library's StreamColors, so chat screens follow
 * the active app palette.
 */
package org.welraria.mobile.compose.theme.color

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.getstream.chat.android.compose.ui.theme.StreamColors

/**
 * Reads LocalAppColors from the composition and wraps construction in remember keyed on that
 * value, so a new StreamColors is built only when the app colors change. Arguments are positional,
 * so their order must match the constructor's parameters.
 */
@Composable
fun rememberStreamColors(): StreamColors {
  val colors = LocalAppColors.current
  return remember(colors) {
    // The first 20 colors are mapped from the app theme; the rest keep the library defaults.
    StreamColors(
      colors.onSurface,
      colors.onSurfaceVariant,
      colors.onSurfaceVariant.copy(alpha = 0.5f),
      colors.surfaceVariant,
      colors.surface,
      colors.background,
      colors.surfaceVariant,
      colors.surface,
      colors.onSurface,
      colors.onSurfaceVariant,
      colors.primary,
      colors.error,
      colors.secondary,
      colors.primary.copy(alpha = 0.5f),
      colors.primaryContainer,
      colors.surfaceVariant,
      colors.errorContainer,
      colors.surface,
      colors.onSurface,
      colors.onSurface,
    )
  }
}
