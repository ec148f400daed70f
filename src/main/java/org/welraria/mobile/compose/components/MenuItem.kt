package org.welraria.mobile.compose.components

import androidx.compose.runtime.Composable

/**
 * Menu item
 *
 * @property iconMenuItem the icon menu item
 * @property dropDownMenuItem the drop down menu item
 */
public data class MenuItem(
    val iconMenuItem: @Composable () -> Unit,
    val dropDownMenuItem: @Composable () -> Unit,
)
