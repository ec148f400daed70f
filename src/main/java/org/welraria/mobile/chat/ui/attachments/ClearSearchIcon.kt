/*
 * Draws the shared clear-field drawable as an icon.
 */
package org.welraria.mobile.chat.ui.attachments

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

@Composable
internal fun ClearSearchIcon() {
    // The unspecified tint keeps the drawable's own colors, and the null description leaves the
    // icon unlabeled for accessibility.
    Icon(
        painter = painterResource(id = org.welraria.mobile.shared.R.drawable.clear_search_field),
        contentDescription = null,
        tint = Color.Unspecified
    )
}
