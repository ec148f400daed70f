package org.welraria.mobile.compose.theme

import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import org.welraria.mobile.compose.theme.color.AppColors
import org.welraria.mobile.compose.theme.color.LocalAppColors
import org.welraria.mobile.compose.theme.padding.AppSizes
import org.welraria.mobile.compose.theme.padding.LocalAppSizes
import org.welraria.mobile.compose.theme.shape.LocalAppShapes
import org.welraria.mobile.compose.theme.type.AppTypography
import org.welraria.mobile.compose.theme.type.LocalAppTypography

/**
 * Provides access to theme-related objects and values that can be used to create
 * and manage a theme based on Material You and custom theme attributes.
 */
object AppTheme {
    /**
     * Retrieves the [AppColors] for the theme.
     *
     * @return The current [AppColors] instance.
     */
    @get:Composable
    val appColors: AppColors
        get() = LocalAppColors.current

    /**
     * Retrieves the [AppTypography] for the theme.
     *
     * @return The current [AppTypography] instance.
     */
    @get:Composable
    val appTypography: AppTypography
        get() = LocalAppTypography.current

    /**
     * Retrieves the [AppSizes] for the theme.
     *
     * @return The current [AppSizes] instance.
     */
    @get:Composable
    val appSizes: AppSizes
        get() = LocalAppSizes.current

    /**
     * Retrieves the [Shapes] for the theme.
     *
     * @return The current [Shapes] instance.
     */
    @get:Composable
    val appShapes: Shapes
        get() = LocalAppShapes.current
}
