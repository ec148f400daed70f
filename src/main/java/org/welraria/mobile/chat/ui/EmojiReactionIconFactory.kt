/*
 * Supplies Stream chat's reaction UI with emoji icons drawn at runtime rather than image
 * resources. Each reaction type becomes a pair of painters from rememberEmojiPainterFromString,
 * one on a transparent circle and one on a circle filled with the theme's primary container color.
 */
package org.welraria.mobile.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import io.getstream.chat.android.compose.ui.util.ReactionIcon
import io.getstream.chat.android.compose.ui.util.ReactionIconFactory
import org.welraria.mobile.compose.theme.AppTheme

class EmojiReactionIconFactory : ReactionIconFactory {
    /**
     * Color 0 is fully transparent ARGB, so the first painter shows the bare emoji.
     */
    @Composable
    override fun createReactionIcon(type: String) =
        ReactionIcon(
            rememberEmojiPainterFromString(type, 0),
            rememberEmojiPainterFromString(type, color = AppTheme.appColors.primaryContainer.toArgb()),
        )

    @Composable
    override fun createReactionIcons(): Map<String, ReactionIcon> {
        // Only the fixed supportedReactions list is built here, keyed by the type string. Other
        // types still get icons through createReactionIcon, because every type passes
        // isReactionSupported.
        return supportedReactions.associateWith {
            ReactionIcon(
                rememberEmojiPainterFromString(it, 0),
                rememberEmojiPainterFromString(it, color = AppTheme.appColors.primaryContainer.toArgb()),
            )
        }
    }

    // Every reaction type is accepted.
    override fun isReactionSupported(type: String): Boolean {
        return true
    }
}
