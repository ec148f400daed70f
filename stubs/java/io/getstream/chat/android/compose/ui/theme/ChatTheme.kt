// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import io.getstream.chat.android.compose.ui.attachments.AttachmentFactory
import io.getstream.chat.android.compose.ui.util.ReactionIconFactory
import io.getstream.chat.android.compose.ui.util.StreamCoilImageLoaderFactory

/**
 * Outside a ChatTheme these locals give defaults (light colors, no factories, a null loader),
 * whereas the SDK's locals raise an error telling to wrap the components in ChatTheme.
 */
private val LocalColors = staticCompositionLocalOf { StreamColors.defaultColors() }
private val LocalDimens = staticCompositionLocalOf { StreamDimens() }
private val LocalIsInDarkMode = staticCompositionLocalOf { false }
private val LocalAttachmentFactories = staticCompositionLocalOf<List<AttachmentFactory>> { emptyList() }
private val LocalReactionIconFactory = staticCompositionLocalOf { ReactionIconFactory.defaultFactory() }
private val LocalStreamImageLoader = staticCompositionLocalOf<ImageLoader?> { null }

/**
 * Provides the look of the chat components to [content]: colors, sizes, the attachment factories
 * that draw attachments, the reaction icons and the image loader.
 */
@Composable
fun ChatTheme(
    isInDarkMode: Boolean = isSystemInDarkTheme(),
    colors: StreamColors = if (isInDarkMode) StreamColors.defaultDarkColors() else StreamColors.defaultColors(),
    dimens: StreamDimens = StreamDimens(),
    attachmentFactories: List<AttachmentFactory> = emptyList(),
    reactionIconFactory: ReactionIconFactory = ReactionIconFactory.defaultFactory(),
    imageLoaderFactory: StreamCoilImageLoaderFactory = StreamCoilImageLoaderFactory.defaultFactory(),
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val imageLoader = remember(imageLoaderFactory, context) { imageLoaderFactory.imageLoader(context) }
    // attachmentFactories defaults to an empty list here, so the plain fallbacks draw every
    // attachment, whereas the SDK defaults to its stock attachment factories.
    CompositionLocalProvider(
        LocalIsInDarkMode provides isInDarkMode,
        LocalColors provides colors,
        LocalDimens provides dimens,
        LocalAttachmentFactories provides attachmentFactories,
        LocalReactionIconFactory provides reactionIconFactory,
        LocalStreamImageLoader provides imageLoader,
        content = content,
    )
}

/** The values [ChatTheme] provides, read inside it. */
object ChatTheme {
    val isInDarkMode: Boolean
        @Composable @ReadOnlyComposable
        get() = LocalIsInDarkMode.current

    val colors: StreamColors
        @Composable @ReadOnlyComposable
        get() = LocalColors.current

    val dimens: StreamDimens
        @Composable @ReadOnlyComposable
        get() = LocalDimens.current

    val attachmentFactories: List<AttachmentFactory>
        @Composable @ReadOnlyComposable
        get() = LocalAttachmentFactories.current

    val reactionIconFactory: ReactionIconFactory
        @Composable @ReadOnlyComposable
        get() = LocalReactionIconFactory.current

    /** The loader built by the theme's image loader factory; null outside a [ChatTheme]. */
    val streamImageLoader: ImageLoader?
        @Composable @ReadOnlyComposable
        get() = LocalStreamImageLoader.current
}
