/*
 * Supplies a Compose row content that shows the localized Save label, read from the shared string
 * resources.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The RowScope receiver lets this be invoked inside a row but is never used, so the warning is
 * suppressed.
 */
@Suppress("UnusedReceiverParameter")
internal object ComposableSingletonsMemoriesList1 {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(id = org.welraria.mobile.shared.R.string.save)
        )
    }
}
