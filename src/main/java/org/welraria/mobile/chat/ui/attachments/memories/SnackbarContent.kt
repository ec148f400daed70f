/*
 * Shows each snackbar as a card the user can swipe sideways. A remembered dismiss state watches
 * the swipe, and any move off the default position dismisses the host's current snackbar. The
 * class is itself a composable function type, so an instance can be passed wherever snackbar
 * content is expected.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DismissValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwipeToDismiss
import androidx.compose.material3.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.welraria.mobile.compose.theme.AppTheme

/**
 * Snackbar content the user can swipe away, dismissing the current snackbar
 */
internal class SnackbarContent(private val snackBarHostState: SnackbarHostState): @Composable (SnackbarData) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(data: SnackbarData){
        // The callback always returns true, so every swipe may settle. It dismisses the host's
        // current snackbar rather than data, and does nothing if none is showing.
        val state = rememberDismissState(
            confirmValueChange = {
                if(it != DismissValue.Default) snackBarHostState.currentSnackbarData?.dismiss()
                true
            }
        )

        // The empty background leaves nothing drawn behind the card as it slides.
        SwipeToDismiss(
            state = state,
            background = {},
            dismissContent = {
                Snackbar (
                    snackbarData = data,
                    shape = AppTheme.appShapes.medium
                )
            },
            modifier = Modifier
                .padding(horizontal = AppTheme.appSizes.distance20)
                .fillMaxWidth()
        )
    }
}
