package org.welraria.mobile.compose.components

import androidx.compose.ui.graphics.painter.Painter

/**
 * Menu item data
 *
 * @property text the item label
 * @property onClick called when the item is clicked
 * @property painter the optional item icon
 * @property badgeNumber the optional badge count
 */
public data class MenuItemData(
    val text: String,
    val onClick: () -> Unit,
    val painter: Painter? = null,
    val badgeNumber: Int? = null
)
