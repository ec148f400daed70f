// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.SentimentDissatisfied
import androidx.compose.material.icons.filled.SentimentVerySatisfied
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import io.getstream.chat.android.compose.ui.theme.ChatTheme

/** Supplies the icons of reaction types. */
interface ReactionIconFactory {
    fun isReactionSupported(type: String): Boolean

    @Composable
    fun createReactionIcon(type: String): ReactionIcon

    /** The icons of every supported type, in the order they are offered. */
    @Composable
    fun createReactionIcons(): Map<String, ReactionIcon>

    companion object {
        fun defaultFactory(): ReactionIconFactory = DefaultReactionIconFactory()
    }
}

/** Five reaction types drawn with Material icons; the user's own in the accent color. */
private class DefaultReactionIconFactory : ReactionIconFactory {
    private val vectors: Map<String, ImageVector> = linkedMapOf(
        "like" to Icons.Filled.ThumbUp,
        "love" to Icons.Filled.Favorite,
        "haha" to Icons.Filled.SentimentVerySatisfied,
        "wow" to Icons.Filled.Whatshot,
        "sad" to Icons.Filled.SentimentDissatisfied,
    )

    override fun isReactionSupported(type: String): Boolean = type in vectors

    @Composable
    override fun createReactionIcon(type: String): ReactionIcon {
        // An unsupported type falls back to the thumbs-up icon here, whereas the SDK's default
        // factory fails a requireNotNull for a type it does not support.
        val painter = rememberVectorPainter(vectors[type] ?: Icons.Filled.ThumbUp)
        val normal = ChatTheme.colors.textLowEmphasis
        val selected = ChatTheme.colors.primaryAccent
        return remember(painter, normal, selected) {
            ReactionIcon(TintedPainter(painter, normal), TintedPainter(painter, selected))
        }
    }

    @Composable
    override fun createReactionIcons(): Map<String, ReactionIcon> =
        vectors.keys.associateWith { createReactionIcon(it) }
}

/** Draws [base] in [color]. */
private class TintedPainter(private val base: Painter, private val color: Color) : Painter() {
    override val intrinsicSize: Size get() = base.intrinsicSize

    override fun DrawScope.onDraw() {
        with(base) { draw(size, colorFilter = ColorFilter.tint(color)) }
    }
}
