/*
 * Fills the space it is given and centres a spinner in it; the caller's modifier is applied before
 * the fill.
 */
package org.welraria.mobile.compose.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Shown by StreamTheme while the chat user is being connected: a spinner centred on the screen.
 */
@Composable
fun StreamLoadingScreen(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is passed, so the indicator spins indefinitely.
        CircularProgressIndicator()
    }
}
