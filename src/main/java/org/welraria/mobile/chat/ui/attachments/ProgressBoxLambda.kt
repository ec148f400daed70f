/*
 * Shows a loading placeholder sized to the page: a square box filled with the theme surface color
 * at half opacity, with a Material3 circular progress indicator centered inside it.
 */
package org.welraria.mobile.chat.ui.attachments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import org.welraria.mobile.compose.theme.AppTheme

/**
 * Loading placeholder: a half-transparent page-sized box with a centered progress indicator.
 */
internal class ProgressBoxLambda(private val pageSize: Dp) : Lambda<Unit>(2), @Composable () -> Unit {

    /**
     * The size is fixed at construction, so a different pageSize needs a new instance.
     */
    @Composable
    override operator fun invoke() {
        // size comes before background, so the tint covers exactly a pageSize by pageSize square,
        // and alpha 0.5f lets content beneath show through at half strength.
        Box(
            modifier = Modifier
                .size(pageSize)
                .background(AppTheme.appColors.surface.copy(alpha = 0.5f)),
            contentAlignment = Alignment.Center
        ) {
            // No progress value is passed, so the indicator is the indeterminate spinning form.
            CircularProgressIndicator()
        }
    }
}
