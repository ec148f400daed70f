/*
 * Wraps app content in Stream's ChatTheme, configured with app colors, one message attachment
 * factory, an emoji reaction icon factory and the caller's Coil image loader, then shows that
 * content only once chat has connected. The same loader and a remembered media controller state
 * are also exposed through composition locals. ChatAuthViewModel's flows decide the screen: a
 * loading screen while connecting, the content with the current user and link whitelist provided
 * once connected, or an error dialog whose dismiss and confirm both call onConnectionError.
 */
package org.welraria.mobile.compose.theme

import android.content.Context
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.ImageLoader
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.StreamCoilImageLoaderFactory
import org.welraria.mobile.chat.repository.ChatConnectionResult
import org.welraria.mobile.chat.ui.ChatAuthViewModel
import org.welraria.mobile.chat.ui.EmojiReactionIconFactory
import org.welraria.mobile.chat.ui.attachments.messageAttachmentFactory
import org.welraria.mobile.chat.ui.LocalImageLoader
import org.welraria.mobile.chat.ui.LocalLinkWhiteList
import org.welraria.mobile.chat.ui.LocalStreamUser
import org.welraria.mobile.compose.components.ConfirmDialog
import org.welraria.mobile.compose.components.LocalMediaController
import org.welraria.mobile.compose.components.rememberMediaControllerState
import org.welraria.mobile.compose.theme.color.rememberStreamColors
import org.welraria.mobile.extensions.isNightMode
import org.welraria.mobile.shared.R

@Composable
fun StreamTheme(imageLoader: ImageLoader, onConnectionError: () -> Unit, content: @Composable () -> Unit) {
    // Dark mode is read from the current context's night-mode flag on each composition, so a
    // configuration change recomposes the theme with matching colors.
    ChatTheme(
        isInDarkMode = LocalContext.current.isNightMode(),
        colors = rememberStreamColors(),
        attachmentFactories = listOf(messageAttachmentFactory()),
        reactionIconFactory = EmojiReactionIconFactory(),
        imageLoaderFactory = object : StreamCoilImageLoaderFactory {
            // The context is ignored, so Stream's chat UI and LocalImageLoader share the single
            // loader passed in.
            override fun imageLoader(context: Context): ImageLoader {
                return imageLoader
            }
        },
        content = {
            CompositionLocalProvider(
                LocalImageLoader provides imageLoader,
                LocalMediaController provides rememberMediaControllerState()
            ) {
                val mediaState = LocalMediaController.current
                // Keyed on the controller's connected flag, so the media state is disposed both
                // when this leaves composition and whenever that flag changes, for example from
                // null to true.
                DisposableEffect(mediaState.controller?.isConnected) {
                    onDispose {
                        mediaState.dispose()
                    }
                }
                // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
                // recomposition reuses the same connection state instead of starting a new
                // connection.
                val chatAuthViewModel: ChatAuthViewModel = viewModel()
                val connectionUIState by chatAuthViewModel.connectionUIState.collectAsState()
                val currentUser by chatAuthViewModel.currentUser.collectAsState()
                val chatWhiteList by chatAuthViewModel.chatWhiteList.collectAsState()
                // Any result other than the four handled values matches the empty else branch and
                // renders nothing.
                when (connectionUIState) {
                    ChatConnectionResult.CONNECTED -> {
                        // A connected state with a null current user also renders nothing, because
                        // content needs LocalStreamUser to be provided.
                        currentUser?.let { streamUser ->
                            CompositionLocalProvider(
                                LocalStreamUser provides streamUser,
                                LocalLinkWhiteList provides chatWhiteList,
                            ) {
                                content()
                            }
                        }
                    }
                    ChatConnectionResult.LOADING -> Surface(content = { StreamLoadingScreen() })
                    // Both error results share one dialog with no cancel button; only the body
                    // text differs.
                    ChatConnectionResult.ERROR_UNDER_18, ChatConnectionResult.ERROR -> Surface(content = {
                        ConfirmDialog(
                            isShowing = true,
                            onDismissRequest = onConnectionError,
                            onClickConfirm = onConnectionError,
                            title = stringResource(id = R.string.chat_connection_error_title),
                            body = stringResource(
                                id = if (connectionUIState == ChatConnectionResult.ERROR_UNDER_18) {
                                    R.string.chat_u_18_restricted
                                } else {
                                    R.string.chat_connection_error_body
                                }
                            ),
                            showCancel = false
                        )
                    })
                    else -> {}
                }
            }
        }
    )
}
