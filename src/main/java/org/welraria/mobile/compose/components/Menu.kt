/*
 * Renders a horizontal row of menu actions. The first few items show inline and the rest move into
 * a dropdown, opened from a vertical-dots button. The list overload takes ready-made composable
 * items. The data overload turns plain item data into icon or text buttons, with optional count
 * badges and dropdown rows, and then passes them to the list overload. Dropdown visibility is not
 * stored here: the caller supplies showDropDown and receives open and close requests through
 * updateDropDown.
 */
package org.welraria.mobile.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.shared.R

/**
 * Shows menuItems inline up to itemsBeforeOverflow and puts the rest behind an overflow button.
 * itemsBeforeOverflow must not be negative, because it is used directly as a subList bound.
 */
@Composable
fun OverflowableMenu(
    menuItems: List<MenuItem>,
    modifier: Modifier = Modifier,
    itemsBeforeOverflow: Int = 2,
    showDropDown: Boolean = false,
    updateDropDown: (Boolean) -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Add visible menu items
        val shownMenuItems = if (itemsBeforeOverflow >= menuItems.size) {
            // Clamps the count so subList never runs past the end. For example, one item with the
            // default of 2 shows just that one item.
            menuItems.size
        } else {
            itemsBeforeOverflow
        }
        // With 5 items and itemsBeforeOverflow 2, indices 0 and 1 render here as icon items.
        menuItems
            .subList(0, shownMenuItems)
            .forEach { item ->
                item.iconMenuItem()
            }

        // Add hidden menu items, if required
        if (itemsBeforeOverflow < menuItems.size) {
            // This block runs only when at least one item is left over, so 2 items with the
            // default of 2 get no overflow button.
            Box(contentAlignment = Alignment.TopStart) {
                // The button only asks the caller to open the dropdown. With the default no-op
                // callback and showDropDown left false, the dropdown never expands.
                IconButton(onClick = { updateDropDown(true) }) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        contentDescription = stringResource(R.string.overflow_menu),
                    )
                }
                // Tapping outside the dropdown requests a close through the same callback.
                DropdownMenu(
                    expanded = showDropDown,
                    onDismissRequest = { updateDropDown(false) }
                ) {
                    // Continuing the example, indices 2 to 4 become dropdown rows in list order.
                    menuItems
                        .subList(itemsBeforeOverflow, menuItems.size)
                        .forEach { item ->
                            item.dropDownMenuItem()
                        }
                }
            }
        }
    }
}

@Composable
fun OverflowableMenu(
    menuItemsData: List<MenuItemData>,
    modifier: Modifier = Modifier,
    itemsBeforeOverflow: Int = 2,
    showDropDown: Boolean = false,
    updateDropDown: (Boolean) -> Unit = {},
    containerColor: Color = AppTheme.appColors.surface,
    contentColor: Color = AppTheme.appColors.onSurface,
    badgeContainerColor: Color = AppTheme.appColors.primary,
    badgeContentColor: Color = AppTheme.appColors.onPrimary
) {
    // Rebuilt only when menuItemsData changes, so recompositions with an equal list reuse the same
    // MenuItem list.
    val menuItems by remember(menuItemsData) {
        derivedStateOf {
            menuItemsData.map {
                MenuItem(
                    iconMenuItem = {
                        if (it.painter != null) {
                            // The badge appears only for positive counts. A count of 7 shows "7",
                            // a count of 12 shows the greater-than-nine string resource, and null
                            // or a count of zero or below shows nothing. The item text serves as
                            // the icon's content description.
                            BadgedIconButton(
                                onClick = it.onClick,
                                badge = {
                                    // Only positive counts get a badge
                                    it.badgeNumber?.takeIf { number -> number > 0 }?.let { number ->
                                        CountBadge(
                                            if (number <= 9) number.toString()
                                            else stringResource(R.string.count_greater_than_nine),
                                            containerColor = badgeContainerColor,
                                            countColor = badgeContentColor,
                                        )
                                    }
                                },
                                content = {
                                    Icon(
                                        painter = it.painter,
                                        contentDescription = it.text,
                                        tint = contentColor,
                                    )
                                },
                            )
                        } else {
                            // Items without a painter fall back to a plain text button, which
                            // never gets a badge.
                            TextButton(onClick = it.onClick) {
                                Text(text = it.text)
                            }
                        }
                    },
                    dropDownMenuItem = {
                        DropdownMenuItem(
                            text = { Text(text = it.text, color = contentColor) },
                            onClick = it.onClick
                        )
                    }
                )
            }
        }
    }

    // Passes the built items to the list overload, which decides the split between inline and
    // overflow items.
    OverflowableMenu(
        menuItems = menuItems,
        modifier = modifier,
        itemsBeforeOverflow = itemsBeforeOverflow,
        showDropDown = showDropDown,
        updateDropDown = updateDropDown
    )
}
