/*
 * Renders one chat member as an 80dp-wide column holding an avatar and a label of at most two
 * lines, with equal spacing above and below. Whether the member is blocked is worked out from the
 * user and the current Stream user read from the composition local. That flag disables clicks,
 * greys the avatar through UserImage and replaces the shown name.
 */
package org.welraria.mobile.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import io.getstream.chat.android.client.models.User
import org.welraria.mobile.chat.ui.isBlocked
import org.welraria.mobile.chat.ui.LocalStreamUser
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.shared.R

@Composable
public fun MemberItem(
    user: User,
    isCurrentUser: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val currentUser = LocalStreamUser.current
    // Keyed on user, so passing a different User instance rebuilds the derived blocked flag.
    val blocked by remember(user) { derivedStateOf { user.isBlocked(currentUser) } }
    Column(
        modifier = modifier
            .width(80.dp)
            .then(
                if (enabled && !blocked) {
                    Modifier.clickable { onClick() }
                } else {
                    // Chaining the empty Modifier leaves the chain unchanged, so a disabled or
                    // blocked item gets no click handling.
                    Modifier
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(AppTheme.appSizes.distance20))
        // The icon is used only when the "fs_image_icon" extra is a non-blank String: a missing
        // entry, a non-String value or "  " all give null.
        UserImage(
            user.name,
            (user.extraData["fs_image_icon"] as? String)?.takeIf { it.isNotBlank() },
            false,
            DpSize(AppTheme.appSizes.distance80, AppTheme.appSizes.distance80),
            blocked,
        )
        Text(
            text = when {
                // The self check comes first, so the current user never shows the blocked label,
                // even if that user counts as blocked.
                isCurrentUser -> stringResource(R.string.chat_user_self)
                blocked -> stringResource(R.string.chat_blocked_user)
                else -> user.name
            },
            modifier = Modifier.padding(horizontal = AppTheme.appSizes.distance10),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.appTypography.bodySmall,
        )
        Spacer(Modifier.height(AppTheme.appSizes.distance20))
    }
}
