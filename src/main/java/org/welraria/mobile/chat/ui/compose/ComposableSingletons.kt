/*
 * Keeps composable lambdas as shared constants so each is built once. The ChatTheme wrapper reads
 * the chat-screen lambda during object initialization, so that lambda must stay declared above it.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import org.welraria.mobile.shared.R

object ComposableSingletons {
        internal val lambda_1 = @Composable {
            // A null contentDescription leaves the icon unlabeled for accessibility services.
            Icon(painterResource(R.drawable.icon_arrow_back), null)
        }
        internal val lambda_2: @Composable RowScope.() -> Unit = {}
        internal val lambda_3 = @Composable {
            // Every argument is fixed text, a no-op callback, an empty list, false, a fresh
            // SnackbarHostState or null, so no live data is needed.
            ComposeChatScreen(
                "Jordan Ellis",
                {},
                "stuff",
                {},
                emptyList(),
                {},
                {},
                {},
                {},
                false,
                {},
                SnackbarHostState(),
                null
            )
        }
        internal val lambda_4 = @Composable {
            ChatTheme(content = lambda_3)
        }
    }
