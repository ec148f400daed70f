/*
 * Supplies shared composable lambdas for the message input: close, photo and message icons, a
 * placeholder text, and a nested preview. The preview stacks three layers: lambda_7 fills a
 * Surface with lambda_6, which wraps ChatTheme around lambda_5. ChatTheme is set up from app
 * colors, night mode, an attachment factory, emoji reactions and an image loader factory. lambda_5
 * is a bottom-aligned MessageInput fed placeholder arguments. Each field has an internal getter.
 */
package org.welraria.mobile.compose.components

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import io.getstream.chat.android.common.composer.MessageComposerState
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.StreamCoilImageLoaderFactory
import org.welraria.mobile.chat.ui.EmojiReactionIconFactory
import org.welraria.mobile.chat.ui.attachments.messageAttachmentFactory
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.compose.theme.color.rememberStreamColors
import org.welraria.mobile.extensions.isNightMode
import org.welraria.mobile.shared.R

object `ComposableSingletons$MessageInputKt` {
    /**
     * The null description marks the close icon as decorative to accessibility services.
     */
    @JvmField
    @Suppress("FunctionName")
    var lambda_1: @Composable () -> Unit = {
        Icon(Icons.Default.Close, null)
    }

    @JvmField
    @Suppress("FunctionName")
    var lambda_2: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.photo_icon_no_tint), null)
    }

    /**
     * The composer state parameter is never read, so the placeholder text is the same for every
     * state.
     */
    @JvmField
    @Suppress("FunctionName")
    var lambda_3: @Composable (MessageComposerState) -> Unit = {
        Text(
            stringResource(id = R.string.chat_compose_message),
            style = AppTheme.appTypography.bodyMedium,
        )
    }

    @JvmField
    @Suppress("FunctionName")
    var lambda_4: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.icon_message_no_tint), null,
            Modifier.size(20.dp),
        )
    }

    /**
     * Aligning to BottomCenter inside a full-size box pins the input to the bottom edge of
     * whatever space it gets.
     */
    @JvmField
    @Suppress("FunctionName")
    var lambda_5: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // Empty text, an empty list, no-op callbacks and true for the boolean give a static
            // input that reacts to nothing.
            MessageInput("", {}, emptyList(), {}, {}, {}, true, {})
        }
    }

    /**
     * Theme darkness comes from isNightMode on the composition's context, and colors come from
     * rememberStreamColors.
     */
    @JvmField
    @Suppress("FunctionName")
    var lambda_6: @Composable () -> Unit = {
        val context = LocalContext.current
        val nightMode = isNightMode(context)
        val streamColors = rememberStreamColors()
        val defaultAttachmentFactories = listOf(messageAttachmentFactory())
        // Always builds the loader from the composition's context
        val customFactory =
            object : StreamCoilImageLoaderFactory {
                // The it parameter is ignored, and every call builds a new ImageLoader.
                override fun imageLoader(it: Context): ImageLoader = ImageLoader(context)
            }
        ChatTheme(
            isInDarkMode = nightMode,
            colors = streamColors,
            attachmentFactories = defaultAttachmentFactories,
            reactionIconFactory = EmojiReactionIconFactory(),
            imageLoaderFactory = customFactory,
            content = lambda_5,
        )
    }

    /**
     * Outermost layer: a full-size Surface whose content is the themed preview in lambda_6.
     */
    @JvmField
    @Suppress("FunctionName")
    var lambda_7: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = lambda_6,
        )
    }

    /**
     * Each getter returns its field's current value, so it reflects any reassignment of the var.
     */
    internal fun getLambda_1(): @Composable () -> Unit = lambda_1

    internal fun getLambda_2(): @Composable () -> Unit = lambda_2

    internal fun getLambda_3(): @Composable (MessageComposerState) -> Unit = lambda_3

    internal fun getLambda_4(): @Composable () -> Unit = lambda_4

    internal fun getLambda_5(): @Composable () -> Unit = lambda_5

    internal fun getLambda_6(): @Composable () -> Unit = lambda_6

    internal fun getLambda_7(): @Composable () -> Unit = lambda_7
}
