@file:JvmName("AttachmentClickHandlerKt")

package org.welraria.mobile.chat.ui.attachments

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A [CompositionLocal] that provides the click handler for any attachment composable; defaults to doing nothing.
 */
internal val LocalAttachmentClickHandler: ProvidableCompositionLocal<(ArtifactAttachment) -> Unit> =
    staticCompositionLocalOf { {} }
