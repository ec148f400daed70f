/*
 * Provides an empty RowScope content, for a row slot that has to be filled but should render
 * nothing.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("UnusedReceiverParameter")
internal object ComposableSingletonsMemoriesList2 {
    // Swipe-to-dismiss background that draws nothing
    @Composable
    operator fun RowScope.invoke() {
    }
}
