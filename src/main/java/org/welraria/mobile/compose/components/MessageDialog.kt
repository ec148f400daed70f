/*
 * Shows a popup over a chat message where the user can toggle reactions and, optionally, see who
 * reacted with what. MessagePopUp measures its own content and shifts the popup up by that height,
 * anchoring it to the top-end for the current user's messages and the top-start for others. It
 * stacks ReactionSelector and, when showReactionTotals is set, ReactionDetails. Both take icons
 * from the theme's reaction icon factory and draw them through ReactionIconButton. Adding and
 * removing reactions is left to the caller's callbacks.
 */
package org.welraria.mobile.compose.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.ReactionIcon
import org.welraria.mobile.chat.ui.LocalStreamUser
import org.welraria.mobile.chat.ui.rememberEmojiPainterFromString
import org.welraria.mobile.compose.theme.AppTheme

@Composable
fun MessagePopUp(
    message: Message,
    showReactionTotals: Boolean,
    onDismissRequest: () -> Unit,
    addReaction: (Message, String) -> Unit,
    removeReaction: (Message, String) -> Unit,
    modifier: Modifier = Modifier
) {

    val currentUser = LocalStreamUser.current
    // Own messages are found by comparing the sender's id with the current user's id, and this
    // choice sets both the popup anchor and the column's horizontal alignment.
    val isOwnMessage = message.user.id == currentUser.id

    val alignment = if (isOwnMessage) Alignment.End else Alignment.Start

    // Starts at IntSize.Zero, so the first frame draws at y = 0. Once onSizeChanged reports a
    // height, for example 120 px, the popup recomposes with y = -120 and sits fully above its
    // anchor.
    var menuSize by remember { mutableStateOf(IntSize.Zero) }

    Popup(
        alignment = if (alignment == Alignment.End) Alignment.TopEnd else Alignment.TopStart,
        offset = IntOffset(
            x = 0,
            y = -menuSize.height
        ),
        onDismissRequest = onDismissRequest,
        content = {
            Column(
                modifier = modifier
                    .pointerInput(Unit) {
                        // A tap gesture detected on the column dismisses the popup through the
                        // same callback the Popup uses for outside dismissal.
                        detectTapGestures(onTap = {
                            onDismissRequest()
                        })
                    }
                    .onSizeChanged { menuSize = it },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = alignment,
            ) {

                ReactionSelector(
                    message = message,
                    addReaction = addReaction,
                    removeReaction = removeReaction
                )

                // The spacer is only added together with the details row, so the selector has no
                // trailing gap when totals are hidden.
                if (showReactionTotals) {
                    Spacer(modifier = Modifier.height(AppTheme.appSizes.distance20))
                    ReactionDetails(message)
                }
            }

        }
    )
}

@Composable
fun ReactionDetails(
    message: Message,
    modifier: Modifier = Modifier
) {
    // Map of reaction type to icon, used to look up each reaction by its type string.
    val reactionIcons = ChatTheme.reactionIconFactory.createReactionIcons()
    val currentUser = LocalStreamUser.current

    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = AppTheme.appSizes.distance40
        )
    ) {
        // One tile per entry in latestReactions, not one per type, so two users with the same
        // reaction get two tiles.
        itemsIndexed(message.latestReactions) { index, reaction ->

            val radiusStart = remember(index) {
                // Only the outer corners of the row are rounded so the tiles read as one strip.
                // With three reactions, index 0 gets a 4 dp start and index 2 gets a 4 dp end,
                // while index 1 stays square. A single reaction gets 4 dp on both sides.
                if (index == 0) {
                    4.dp
                } else {
                    0.dp
                }
            }
            val radiusEnd = remember(index) {
                if (index == message.latestReactions.lastIndex) {
                    4.dp
                } else {
                    0.dp
                }
            }

            Surface(
                shape = RoundedCornerShape(
                    topStart = radiusStart,
                    topEnd = radiusEnd,
                    bottomStart = radiusStart,
                    bottomEnd = radiusEnd
                ),
                color = AppTheme.appColors.surfaceVariant
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Each reaction must carry its user, because the !! throws when user is null.
                    // The member entry is shown only and cannot be clicked.
                    MemberItem(
                        user = reaction.user!!,
                        isCurrentUser = reaction.userId == currentUser.id,
                        onClick = {},
                        enabled = false
                    )

                    // Null when the factory has no icon for this type, which selects the emoji
                    // fallback below.
                    val reactionIcon = reactionIcons[reaction.type]

                    if (reactionIcon != null) {
                        ReactionIconButton(
                            reaction = reactionIcon,
                            isOwn = reaction.userId == currentUser.id,
                            onClick = {},
                            enabled = false
                        )
                    } else {
                        // The fallback draws the type string itself as an emoji. The current
                        // user's own reaction gets a primaryContainer colour and others get a
                        // transparent one.
                        val colorFilter = if (reaction.userId == currentUser.id) {
                            AppTheme.appColors.primaryContainer
                        } else {
                            Color.Transparent
                        }

                        Icon(
                            painter = rememberEmojiPainterFromString(
                                string = reaction.type,
                                color = colorFilter.toArgb()
                            ),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ReactionSelector(
    message: Message,
    addReaction: (Message, String) -> Unit,
    removeReaction: (Message, String) -> Unit,
    modifier: Modifier = Modifier
) {
    val reactionIcons = ChatTheme.reactionIconFactory.createReactionIcons()
    // Turns the map into (type, icon) pairs. Row order follows the map's iteration order.
    val reactionList = reactionIcons.toList()

    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = AppTheme.appSizes.distance40
        )
    ) {
        // 50 percent corners make the first and last tiles semicircular, so the row looks like a
        // pill.
        itemsIndexed(reactionList) { index, reaction ->
            val radiusStart = remember(index) {
                if (index == 0) {
                    50
                } else {
                    0
                }
            }
            val radiusEnd = remember(index) {
                if (index == reactionList.lastIndex) {
                    50
                } else {
                    0
                }
            }

            // A type counts as the user's own if any of the message's ownReactions has that type.
            // This flag picks the selected painter and the toggle direction.
            val isOwn = message.ownReactions.any { it.type == reaction.first }

            Surface(
                shape = RoundedCornerShape(
                    topStartPercent = radiusStart,
                    topEndPercent = radiusEnd,
                    bottomEndPercent = radiusEnd,
                    bottomStartPercent = radiusStart
                ),
                color = AppTheme.appColors.surfaceVariant

            ) {
                // Tapping toggles the reaction: it removes it when the user already has that type
                // and adds it otherwise.
                ReactionIconButton(
                    reaction = reaction.second,
                    isOwn = isOwn,
                    onClick = {
                        if (isOwn) {
                            removeReaction(message, reaction.first)
                        } else {
                            addReaction(message, reaction.first)
                        }
                    }
                )
            }
        }
    }

}

/**
 * Draws one reaction icon as a button. isOwn switches to the icon's selected painter, and tint
 * Unspecified keeps the painter's own colours. Passing enabled = false turns it into a
 * display-only icon.
 */
@Composable
fun ReactionIconButton(
    reaction: ReactionIcon,
    isOwn: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    ) {
        Icon(
            painter = if (isOwn) reaction.selectedPainter else reaction.painter,
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}
