/*
 * Pairs a Material 3 ColorScheme with extra palette colors and builds button color sets from both.
 * The role getters read the scheme on every access, so they can never drift from it. The button
 * helpers are composable because the ButtonDefaults builders are. They share one pair of alphas
 * for disabled states, so every button kind fades the same way. The outlined border is returned
 * through rememberUpdatedState, so a caller holding the State sees it change when enabled flips.
 */
package org.welraria.mobile.compose.theme.color

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * The app's colors: the Material 3 [colorScheme] (its roles are repeated here for short access)
 * plus the named palette colors. LightColorScheme and DarkColorScheme are the two instances.
 */
@Immutable
class AppColors(
    val colorScheme: ColorScheme,
    val blue: Color,
    val darkBlue: Color,
    val green: Color,
    val brown: Color,
    val orange: Color,
    val pink: Color,
    val purple: Color,
    val red: Color,
    val teal: Color,
    val yellow: Color,
    val male: Color,
    val female: Color,
    val unknown: Color,
) {
    /**
     * These are getters rather than stored values, so no color is copied out of colorScheme.
     */
    val primary: Color get() = colorScheme.primary
    val onPrimary: Color get() = colorScheme.onPrimary
    val primaryContainer: Color get() = colorScheme.primaryContainer
    val onPrimaryContainer: Color get() = colorScheme.onPrimaryContainer
    val secondary: Color get() = colorScheme.secondary
    val background: Color get() = colorScheme.background
    val surface: Color get() = colorScheme.surface
    val onSurface: Color get() = colorScheme.onSurface
    val surfaceVariant: Color get() = colorScheme.surfaceVariant
    val onSurfaceVariant: Color get() = colorScheme.onSurfaceVariant
    val inverseOnSurface: Color get() = colorScheme.inverseOnSurface
    val error: Color get() = colorScheme.error
    val errorContainer: Color get() = colorScheme.errorContainer
    val outline: Color get() = colorScheme.outline
    val scrim: Color get() = colorScheme.scrim

    /** Container and content of prominent primary surfaces such as snackbars. */
    val containerPrimary: Color get() = colorScheme.primaryContainer
    /**
     * This is the same color as onPrimaryContainer, so content on containerPrimary keeps the
     * scheme's own pairing.
     */
    val contentPrimary: Color get() = colorScheme.onPrimaryContainer

    /** Secondary text and icons. */
    val textIconSecondary: Color get() = colorScheme.onSurfaceVariant

    /** Filled button: primary container, text on primary. */
    @Composable
    fun primaryButton(): ButtonColors = ButtonDefaults.buttonColors(
        containerColor = primary,
        contentColor = onPrimary,
        disabledContainerColor = onSurface.copy(alpha = DISABLED_CONTAINER_ALPHA),
        disabledContentColor = onSurface.copy(alpha = DISABLED_CONTENT_ALPHA),
    )

    /** Outlined button with [contentColor] text and icon on a transparent container. */
    @Composable
    fun secondaryButton(contentColor: Color = primary): ButtonColors = ButtonDefaults.outlinedButtonColors(
        containerColor = Color.Transparent,
        contentColor = contentColor,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = onSurface.copy(alpha = DISABLED_CONTENT_ALPHA),
    )

    /** Border color of the outlined button. */
    @Composable
    fun secondaryButtonColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) outline else onSurface.copy(alpha = DISABLED_CONTAINER_ALPHA))

    /** Text button in the primary color. */
    @Composable
    fun tertiaryButton(): ButtonColors = ButtonDefaults.textButtonColors(
        contentColor = primary,
        disabledContentColor = onSurface.copy(alpha = DISABLED_CONTENT_ALPHA),
    )

    /** Quieter text button in the secondary text color. */
    @Composable
    fun quaternaryButton(): ButtonColors = ButtonDefaults.textButtonColors(
        contentColor = onSurfaceVariant,
        disabledContentColor = onSurface.copy(alpha = DISABLED_CONTENT_ALPHA),
    )

    /**
     * Private, so the alphas cannot be used outside these helpers.
     */
    private companion object {
        // Used for disabled containers and borders: onSurface at 12% opacity, so a dark onSurface
        // becomes a faint tint.
        const val DISABLED_CONTAINER_ALPHA = 0.12f
        // Used for disabled text and icons at 38%, higher than the container alpha, so a disabled
        // label stays darker than its disabled container.
        const val DISABLED_CONTENT_ALPHA = 0.38f
    }
}
