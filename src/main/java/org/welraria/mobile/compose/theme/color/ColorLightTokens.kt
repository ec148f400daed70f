/*
 * Gathers the light-theme colors into one object, with each property pointing at an entry of
 * PaletteTokens so callers can read colors by role instead of by raw palette key. The first group
 * holds Material-style roles such as Primary, Surface and Error, the second a set of named hues,
 * and the third three colors for Male, Female and Unknown. Every property is a read-only val, set
 * once when the object is first accessed.
 */
package org.welraria.mobile.compose.theme.color

import androidx.compose.ui.graphics.Color

object ColorLightTokens {
    val Background = PaletteTokens.md_theme_light_background
    val Error = PaletteTokens.md_theme_light_error
    val ErrorContainer = PaletteTokens.md_theme_light_errorContainer
    val InverseOnSurface = PaletteTokens.md_theme_light_inverseOnSurface
    val InversePrimary = PaletteTokens.md_theme_light_inversePrimary
    val InverseSurface = PaletteTokens.md_theme_light_inverseSurface
    val OnBackground = PaletteTokens.md_theme_light_onBackground
    val OnError = PaletteTokens.md_theme_light_onError
    val OnErrorContainer = PaletteTokens.md_theme_light_onErrorContainer
    val OnPrimary = PaletteTokens.md_theme_light_onPrimary
    val OnPrimaryContainer = PaletteTokens.md_theme_light_onPrimaryContainer
    val OnSecondary = PaletteTokens.md_theme_light_onSecondary
    val OnSecondaryContainer = PaletteTokens.md_theme_light_onSecondaryContainer
    val OnSurface = PaletteTokens.md_theme_light_onSurface
    val OnSurfaceVariant = PaletteTokens.md_theme_light_onSurfaceVariant
    val OnTertiary = PaletteTokens.md_theme_light_onTertiary
    val OnTertiaryContainer = PaletteTokens.md_theme_light_onTertiaryContainer
    val Outline = PaletteTokens.md_theme_light_outline
    val OutlineVariant = PaletteTokens.md_theme_light_outline
    val Primary = PaletteTokens.md_theme_light_primary
    val PrimaryContainer = PaletteTokens.md_theme_light_primaryContainer
    /**
     * Scrim is the only value not taken from PaletteTokens: pure black copied with its alpha set
     * to 0.5, so whatever lies beneath shows through at half strength.
     */
    val Scrim = Color.Black.copy(alpha = 0.5f)
    val Secondary = PaletteTokens.md_theme_light_secondary
    val SecondaryContainer = PaletteTokens.md_theme_light_secondaryContainer
    val Surface = PaletteTokens.md_theme_light_surface
    val SurfaceTint = PaletteTokens.md_theme_light_surfaceTint
    val SurfaceVariant = PaletteTokens.md_theme_light_surfaceVariant
    val Tertiary = PaletteTokens.md_theme_light_tertiary
    val TertiaryContainer = PaletteTokens.md_theme_light_tertiaryContainer

    /**
     * Named hues with no fixed role, each mapped to the light variant of its palette entry.
     */
    val Blue = PaletteTokens.fs_blue_light
    val DarkBlue = PaletteTokens.fs_dark_blue_light
    val Green = PaletteTokens.fs_green_light
    val Brown = PaletteTokens.fs_brown_light
    val Orange = PaletteTokens.fs_orange_light
    val Pink = PaletteTokens.fs_pink_light
    val Purple = PaletteTokens.fs_purple_light
    val Red = PaletteTokens.fs_red_light
    val Teal = PaletteTokens.fs_teal_light
    val Yellow = PaletteTokens.fs_yellow_light

    /**
     * Colors keyed to Male, Female and Unknown, giving a value for the case that is neither of the
     * first two.
     */
    val Male = PaletteTokens.fs_male_light
    val Female = PaletteTokens.fs_female_light
    val Unknown = PaletteTokens.fs_unknown_light
}
