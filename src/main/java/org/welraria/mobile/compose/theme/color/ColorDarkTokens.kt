/*
 * Maps each dark-theme color role to a PaletteTokens entry, and DarkColorScheme reads every one of
 * these values. Most properties point directly at a palette entry. Scrim is instead derived from
 * Background, and OutlineVariant points at the same entry as Outline. Property names must match
 * what DarkColorScheme references, so renaming one here means updating that construction too.
 */
package org.welraria.mobile.compose.theme.color

object ColorDarkTokens {
    val Background = PaletteTokens.md_theme_dark_background
    val Error = PaletteTokens.md_theme_dark_error
    val ErrorContainer = PaletteTokens.md_theme_dark_errorContainer
    val InverseOnSurface = PaletteTokens.md_theme_dark_inverseOnSurface
    val InversePrimary = PaletteTokens.md_theme_dark_inversePrimary
    val InverseSurface = PaletteTokens.md_theme_dark_inverseSurface
    val OnBackground = PaletteTokens.md_theme_dark_onBackground
    val OnError = PaletteTokens.md_theme_dark_onError
    val OnErrorContainer = PaletteTokens.md_theme_dark_onErrorContainer
    val OnPrimary = PaletteTokens.md_theme_dark_onPrimary
    val OnPrimaryContainer = PaletteTokens.md_theme_dark_onPrimaryContainer
    val OnSecondary = PaletteTokens.md_theme_dark_onSecondary
    val OnSecondaryContainer = PaletteTokens.md_theme_dark_onSecondaryContainer
    val OnSurface = PaletteTokens.md_theme_dark_onSurface
    val OnSurfaceVariant = PaletteTokens.md_theme_dark_onSurfaceVariant
    val OnTertiary = PaletteTokens.md_theme_dark_onTertiary
    val OnTertiaryContainer = PaletteTokens.md_theme_dark_onTertiaryContainer
    val Outline = PaletteTokens.md_theme_dark_outline
    /**
     * Reads md_theme_dark_outline, the same entry as Outline, so both roles show the same color in
     * the dark theme.
     */
    val OutlineVariant = PaletteTokens.md_theme_dark_outline
    val Primary = PaletteTokens.md_theme_dark_primary
    val PrimaryContainer = PaletteTokens.md_theme_dark_primaryContainer
    /**
     * Color.copy keeps the red, green and blue of Background and sets alpha to 0.5, so an opaque
     * background becomes a half-transparent scrim. Object properties initialize in declaration
     * order, and Background is declared above, so it is already set when this line runs. Moving
     * Scrim above Background would read Background before it is initialized.
     */
    val Scrim = Background.copy(alpha = 0.5f)
    val Secondary = PaletteTokens.md_theme_dark_secondary
    val SecondaryContainer = PaletteTokens.md_theme_dark_secondaryContainer
    val Surface = PaletteTokens.md_theme_dark_surface
    val SurfaceTint = PaletteTokens.md_theme_dark_surfaceTint
    val SurfaceVariant = PaletteTokens.md_theme_dark_surfaceVariant
    val Tertiary = PaletteTokens.md_theme_dark_tertiary
    val TertiaryContainer = PaletteTokens.md_theme_dark_tertiaryContainer

    /**
     * These hues are outside the Material role set; DarkColorScheme passes them to AppColors as
     * its named extra arguments.
     */
    val Blue = PaletteTokens.fs_blue_dark
    val DarkBlue = PaletteTokens.fs_dark_blue_dark
    val Green = PaletteTokens.fs_green_dark
    val Brown = PaletteTokens.fs_brown_dark
    val Orange = PaletteTokens.fs_orange_dark
    val Pink = PaletteTokens.fs_pink_dark
    val Purple = PaletteTokens.fs_purple_dark
    val Red = PaletteTokens.fs_red_dark
    val Teal = PaletteTokens.fs_teal_dark
    val Yellow = PaletteTokens.fs_yellow_dark

    /**
     * These three tokens are passed to AppColors as male, female and unknown.
     */
    val Male = PaletteTokens.fs_male_dark
    val Female = PaletteTokens.fs_female_dark
    val Unknown = PaletteTokens.fs_unknown_dark
}
