/*
 * Draws a back-arrow button in the top-start corner of the photo viewer that calls onBackPress
 * when clicked. The arrow sits on a soft radial shade taken from the theme's surface colour.
 */
package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import org.welraria.mobile.compose.theme.AppTheme

@Composable
internal fun PhotoBackButton(
    animatedVisibilityScope: AnimatedVisibilityScope,
    onBackPress: () -> Unit,
    boxScope: BoxWithConstraintsScope,
) {
    IconButton(
        onClick = onBackPress,
        modifier = with(boxScope) {
            // The gradient fades from the surface colour at half alpha in the centre to fully
            // transparent at the edge of the padded button area.
            Modifier
                .align(Alignment.TopStart)
                .padding(AppTheme.appSizes.distance40)
                .background(
                    Brush.radialGradient(
                        listOf(
                            AppTheme.appColors.surface.copy(alpha = .5f),
                            Color.Transparent,
                        ),
                    ),
                )
        },
        content = {
            Icon(
                imageVector = Icons.AutoMirrored.Default.ArrowBack,
                contentDescription = null,
            )
        },
    )
}
