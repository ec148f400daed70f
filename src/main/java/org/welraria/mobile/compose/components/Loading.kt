/*
 * Covers the whole available area with a dim scrim and centers a spinner on it.
 */
package org.welraria.mobile.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.welraria.mobile.compose.theme.AppTheme

/**
 * The caller's modifier is applied before fillMaxSize, so its constraints or padding still limit
 * the area the scrim fills.
 */
@Composable
fun FullScreenLoadingSpinner(modifier: Modifier = Modifier) {
    // Semi-transparent full screen scrim behind the spinner
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.appColors.scrim.copy(alpha = 0.3f)),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is passed, so the spinner is indeterminate.
        CircularProgressIndicator()
    }
}
