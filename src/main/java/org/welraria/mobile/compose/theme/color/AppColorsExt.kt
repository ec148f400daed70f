/*
 * Builds two fixed color sets, one light and one dark, each pairing a Material 3 ColorScheme with
 * extra named colors inside an AppColors value, and exposes them through a composition local. Each
 * set takes every Material role and every extra color from a single token object: ColorLightTokens
 * for the light set and ColorDarkTokens for the dark set. Composables read the active set through
 * LocalAppColors. A provider higher in the tree can supply either set, and without one the dark
 * set is returned.
 */
package org.welraria.mobile.compose.theme.color

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Built once, when the file's top-level properties are initialized, so every reader shares this
 * one instance. Any parameter of lightColorScheme not passed here keeps the library's light
 * baseline default. Adding a role therefore needs both a token in ColorLightTokens and an argument
 * here.
 */
val LightColorScheme =
    AppColors(
        lightColorScheme(
            primary = ColorLightTokens.Primary,
            onPrimary = ColorLightTokens.OnPrimary,
            primaryContainer = ColorLightTokens.PrimaryContainer,
            onPrimaryContainer = ColorLightTokens.OnPrimaryContainer,
            inversePrimary = ColorLightTokens.InversePrimary,
            secondary = ColorLightTokens.Secondary,
            onSecondary = ColorLightTokens.OnSecondary,
            secondaryContainer = ColorLightTokens.SecondaryContainer,
            onSecondaryContainer = ColorLightTokens.OnSecondaryContainer,
            tertiary = ColorLightTokens.Tertiary,
            onTertiary = ColorLightTokens.OnTertiary,
            tertiaryContainer = ColorLightTokens.TertiaryContainer,
            onTertiaryContainer = ColorLightTokens.OnTertiaryContainer,
            background = ColorLightTokens.Background,
            onBackground = ColorLightTokens.OnBackground,
            surface = ColorLightTokens.Surface,
            onSurface = ColorLightTokens.OnSurface,
            surfaceVariant = ColorLightTokens.SurfaceVariant,
            onSurfaceVariant = ColorLightTokens.OnSurfaceVariant,
            surfaceTint = ColorLightTokens.SurfaceTint,
            inverseSurface = ColorLightTokens.InverseSurface,
            inverseOnSurface = ColorLightTokens.InverseOnSurface,
            error = ColorLightTokens.Error,
            onError = ColorLightTokens.OnError,
            errorContainer = ColorLightTokens.ErrorContainer,
            onErrorContainer = ColorLightTokens.OnErrorContainer,
            outline = ColorLightTokens.Outline,
            outlineVariant = ColorLightTokens.OutlineVariant,
            scrim = ColorLightTokens.Scrim,
        ),
        blue = ColorLightTokens.Blue,
        darkBlue = ColorLightTokens.DarkBlue,
        green = ColorLightTokens.Green,
        brown = ColorLightTokens.Brown,
        orange = ColorLightTokens.Orange,
        pink = ColorLightTokens.Pink,
        purple = ColorLightTokens.Purple,
        red = ColorLightTokens.Red,
        teal = ColorLightTokens.Teal,
        yellow = ColorLightTokens.Yellow,
        male = ColorLightTokens.Male,
        female = ColorLightTokens.Female,
        unknown = ColorLightTokens.Unknown
    )

/**
 * Matches LightColorScheme argument for argument but calls darkColorScheme, so any parameter left
 * out falls back to the dark baseline instead of the light one. Keep the two argument lists in
 * step so both themes set the same roles.
 */
val DarkColorScheme =
    AppColors(
        darkColorScheme(
            primary = ColorDarkTokens.Primary,
            onPrimary = ColorDarkTokens.OnPrimary,
            primaryContainer = ColorDarkTokens.PrimaryContainer,
            onPrimaryContainer = ColorDarkTokens.OnPrimaryContainer,
            inversePrimary = ColorDarkTokens.InversePrimary,
            secondary = ColorDarkTokens.Secondary,
            onSecondary = ColorDarkTokens.OnSecondary,
            secondaryContainer = ColorDarkTokens.SecondaryContainer,
            onSecondaryContainer = ColorDarkTokens.OnSecondaryContainer,
            tertiary = ColorDarkTokens.Tertiary,
            onTertiary = ColorDarkTokens.OnTertiary,
            tertiaryContainer = ColorDarkTokens.TertiaryContainer,
            onTertiaryContainer = ColorDarkTokens.OnTertiaryContainer,
            background = ColorDarkTokens.Background,
            onBackground = ColorDarkTokens.OnBackground,
            surface = ColorDarkTokens.Surface,
            onSurface = ColorDarkTokens.OnSurface,
            surfaceVariant = ColorDarkTokens.SurfaceVariant,
            onSurfaceVariant = ColorDarkTokens.OnSurfaceVariant,
            surfaceTint = ColorDarkTokens.SurfaceTint,
            inverseSurface = ColorDarkTokens.InverseSurface,
            inverseOnSurface = ColorDarkTokens.InverseOnSurface,
            error = ColorDarkTokens.Error,
            onError = ColorDarkTokens.OnError,
            errorContainer = ColorDarkTokens.ErrorContainer,
            onErrorContainer = ColorDarkTokens.OnErrorContainer,
            outline = ColorDarkTokens.Outline,
            outlineVariant = ColorDarkTokens.OutlineVariant,
            scrim = ColorDarkTokens.Scrim
        ),
        blue = ColorDarkTokens.Blue,
        darkBlue = ColorDarkTokens.DarkBlue,
        green = ColorDarkTokens.Green,
        brown = ColorDarkTokens.Brown,
        orange = ColorDarkTokens.Orange,
        pink = ColorDarkTokens.Pink,
        purple = ColorDarkTokens.Purple,
        red = ColorDarkTokens.Red,
        teal = ColorDarkTokens.Teal,
        yellow = ColorDarkTokens.Yellow,
        male = ColorDarkTokens.Male,
        female = ColorDarkTokens.Female,
        unknown = ColorDarkTokens.Unknown
    )

/**
 * A static composition local does not track individual reads; changing the provided value
 * recomposes the whole content under the provider, which suits a theme that changes rarely. The
 * lambda supplies DarkColorScheme wherever no provider is present.
 */
val LocalAppColors = staticCompositionLocalOf { DarkColorScheme }
