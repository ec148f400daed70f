package org.welraria.mobile.chat.ui.attachments.photoview

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.welraria.mobile.shared.R

/**
 * A holder of the back arrow icon composable used by the Photo Attachment Viewer
 */
internal object ComposableSingletonsPhotoAttachmentViewer {
    /**
     * The back arrow is decorative: with a null contentDescription, screen readers get no label
     * from the icon itself.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_arrow_back),
            contentDescription = null
        )
    }
}
