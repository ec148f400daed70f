/*
 * Draws a 36dp circle icon that is either checked or empty, depending on the selection flag.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.welraria.mobile.shared.R

@Composable
fun SelectionIcon(isSelected: Boolean) {
    Icon(
        painterResource(
            id = if (isSelected) R.drawable.checked_circle else R.drawable.empty_circle
        ),
        modifier = Modifier.size(36.dp),
        tint = Color.Unspecified,
        contentDescription = null
    )
}
