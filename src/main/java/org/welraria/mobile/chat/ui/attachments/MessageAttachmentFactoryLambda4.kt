/*
 * Draws the shared clear_search_field drawable as a Material3 icon inside a no-argument
 * composable.
 */
package org.welraria.mobile.chat.ui.attachments

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import org.welraria.mobile.shared.R

/**
 * Untinted "clear" icon.
 */
internal object MessageAttachmentFactoryLambda4 : Lambda<Unit>(2), @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Color.Unspecified keeps the drawable's own colors instead of the ambient content color,
        // and the null description leaves the icon unannounced to accessibility services.
        Icon(
            painter = painterResource(R.drawable.clear_search_field),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}
