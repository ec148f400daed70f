/*
 * Holds the app's fixed color constants as Compose Color values, in a light set and a dark set.
 * There is no logic, only read-only properties. Every light token has a dark twin whose name
 * differs only in light versus dark, so theme code can pick one whole set per mode. Each set has
 * three groups: scheme roles, ten named hues, and three male, female and unknown colors.
 */
package org.welraria.mobile.compose.theme.color

import androidx.compose.ui.graphics.Color

/**
 * Being internal, only code in the same module can read these constants.
 */
internal object PaletteTokens {
  /**
   * Light scheme roles; by Material convention each on-prefixed color is drawn over the role it
   * names.
   */
  val md_theme_light_primary = Color(0xFF006782)
  val md_theme_light_onPrimary = Color(0xFFFFFFFF)
  val md_theme_light_primaryContainer = Color(0xFFBAEAFF)
  val md_theme_light_onPrimaryContainer = Color(0xFF001F29)
  val md_theme_light_secondary = Color(0xFF755B00)
  val md_theme_light_onSecondary = Color(0xFFFFFFFF)
  val md_theme_light_secondaryContainer = Color(0xFFFFDF92)
  val md_theme_light_onSecondaryContainer = Color(0xFF241A00)
  val md_theme_light_tertiary = Color(0xFF316B24)
  val md_theme_light_onTertiary = Color(0xFFFFFFFF)
  val md_theme_light_tertiaryContainer = Color(0xFFB2F49C)
  val md_theme_light_onTertiaryContainer = Color(0xFF012200)
  val md_theme_light_error = Color(0xFFBA1A1A)
  val md_theme_light_errorContainer = Color(0xFFFFDAD6)
  val md_theme_light_onError = Color(0xFFFFFFFF)
  val md_theme_light_onErrorContainer = Color(0xFF410002)
  val md_theme_light_background = Color(0xFFFBFCFE)
  val md_theme_light_onBackground = Color(0xFF191C1E)
  /**
   * Same value as background, so the two roles look alike in light mode.
   */
  val md_theme_light_surface = Color(0xFFFBFCFE)
  val md_theme_light_onSurface = Color(0xFF191C1E)
  val md_theme_light_surfaceVariant = Color(0xFFDCE4E8)
  val md_theme_light_onSurfaceVariant = Color(0xFF40484C)
  val md_theme_light_outline = Color(0xFF70787D)
  val md_theme_light_inverseOnSurface = Color(0xFFEFF1F3)
  val md_theme_light_inverseSurface = Color(0xFF2E3132)
  val md_theme_light_inversePrimary = Color(0xFF60D4FE)
  val md_theme_light_shadow = Color(0xFF000000)
  /**
   * Same value as the light primary.
   */
  val md_theme_light_surfaceTint = Color(0xFF006782)

  /**
   * Ten named hues kept apart from the scheme roles, light-mode variants.
   */
  val fs_blue_light = Color(0xFF3D80DE)
  val fs_dark_blue_light = Color(0xFF105790)
  val fs_green_light = Color(0xFF739E38)
  val fs_brown_light = Color(0xFF9C9478)
  val fs_orange_light = Color(0xFFFAB04A)
  val fs_pink_light = Color(0xFFF24F6E)
  val fs_purple_light = Color(0xFFB052DE)
  val fs_red_light = Color(0xFFD95445)
  val fs_teal_light = Color(0xFF2BC4F2)
  val fs_yellow_light = Color(0xFFF2C924)

  /**
   * Same value as fs_blue_light, so male and blue look the same in light mode.
   */
  val fs_male_light = Color(0xFF3D80DE)
  val fs_female_light = Color(0xFFE67087)
  /**
   * This gray is identical in the dark set.
   */
  val fs_unknown_light = Color(0xFF969696)

  /**
   * The dark primary equals the light inversePrimary, and the dark inversePrimary equals the light
   * primary, so the two schemes mirror each other on these roles.
   */
  val md_theme_dark_primary = Color(0xFF60D4FE)
  val md_theme_dark_onPrimary = Color(0xFF003545)
  val md_theme_dark_primaryContainer = Color(0xFF004D62)
  val md_theme_dark_onPrimaryContainer = Color(0xFFBAEAFF)
  val md_theme_dark_secondary = Color(0xFFEDC148)
  val md_theme_dark_onSecondary = Color(0xFF3E2E00)
  val md_theme_dark_secondaryContainer = Color(0xFF594400)
  val md_theme_dark_onSecondaryContainer = Color(0xFFFFDF92)
  val md_theme_dark_tertiary = Color(0xFF97D783)
  val md_theme_dark_onTertiary = Color(0xFF033900)
  val md_theme_dark_tertiaryContainer = Color(0xFF17520D)
  val md_theme_dark_onTertiaryContainer = Color(0xFFB2F49C)
  val md_theme_dark_error = Color(0xFFFFB4AB)
  val md_theme_dark_errorContainer = Color(0xFF93000A)
  val md_theme_dark_onError = Color(0xFF690005)
  val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
  val md_theme_dark_background = Color(0xFF191C1E)
  val md_theme_dark_onBackground = Color(0xFFE1E3E4)
  /**
   * Same value as the dark background, matching the light set's pairing.
   */
  val md_theme_dark_surface = Color(0xFF191C1E)
  val md_theme_dark_onSurface = Color(0xFFE1E3E4)
  val md_theme_dark_surfaceVariant = Color(0xFF40484C)
  val md_theme_dark_onSurfaceVariant = Color(0xFFC0C8CC)
  val md_theme_dark_outline = Color(0xFF8A9296)
  val md_theme_dark_inverseOnSurface = Color(0xFF191C1E)
  val md_theme_dark_inverseSurface = Color(0xFFE1E3E4)
  val md_theme_dark_inversePrimary = Color(0xFF006782)
  val md_theme_dark_shadow = Color(0xFF000000)
  val md_theme_dark_surfaceTint = Color(0xFF60D4FE)

  /**
   * Dark-mode hue variants; orange and red keep the light values.
   */
  val fs_blue_dark = Color(0xFF458FF7)
  val fs_dark_blue_dark = Color(0xFF157595)
  val fs_green_dark = Color(0xFF87BA40)
  val fs_brown_dark = Color(0xFFA39978)
  val fs_orange_dark = Color(0xFFFAB04A)
  val fs_pink_dark = Color(0xFFFF597A)
  val fs_purple_dark = Color(0xFFBF59F2)
  val fs_red_dark = Color(0xFFD95445)
  val fs_teal_dark = Color(0xFF63D1FF)
  val fs_yellow_dark = Color(0xFFF5CF33)

  /**
   * Same value as fs_blue_dark, as in the light set.
   */
  val fs_male_dark = Color(0xFF458FF7)
  val fs_female_dark = Color(0xFFFF7D96)
  val fs_unknown_dark = Color(0xFF969696)
}
