/*
 * Renders the attachments of any chat message, since canHandle always returns true. A view model
 * keyed by the message id loads the attachments and exposes link and media lists plus a shouldLoad
 * flag. While both lists are empty and shouldLoad is set, three link placeholders fill the message
 * width. Otherwise link rows come first, then media items, with hairline dividers between them.
 * Clicks go to the handler from LocalAttachmentClickHandler, and long clicks go to the message's
 * long-click callback.
 */
package org.welraria.mobile.chat.ui.attachments

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewmodel.compose.viewModel

import io.getstream.chat.android.compose.ui.attachments.AttachmentFactory
import io.getstream.chat.android.compose.ui.theme.ChatTheme

import org.welraria.mobile.chat.ui.LocalStreamUser
import org.welraria.mobile.compose.components.HairlineDivider
import org.welraria.mobile.compose.components.LocalMediaController
import org.welraria.mobile.compose.theme.AppTheme

@OptIn(ExperimentalFoundationApi::class)
@Suppress("MagicNumber")
@SuppressLint("ComposeModifierMissing", "ComposeMultipleContentEmitters")
internal val MessageAttachmentFactory = AttachmentFactory(
    canHandle = { true },
    content = { modifier, data ->
        val clickHandler = LocalAttachmentClickHandler.current
        val viewModel: AttachmentViewModel = viewModel(key = data.message.id)
        LaunchedEffect(data.message.attachments) {
            // The effect is keyed on the message's attachments, so loading runs again whenever
            // that list changes. Keying viewModel by message id gives each message its own state
            // within the same owner.
            viewModel.loadArtifactAttachments(data.message)
        }
        val uiState by viewModel.state.collectAsState()
        val allAttachments by remember(
            uiState.mediaAttachments,
            uiState.linkAttachments,
        ) {
            // The remember keys are the two lists, so the combined list is rebuilt only when
            // either list changes. It is used only for the emptiness check below.
            derivedStateOf {
                buildList {
                    addAll(uiState.linkAttachments)
                    addAll(uiState.mediaAttachments)
                }
            }
        }
        val maxWidth: Dp = ChatTheme.dimens.messageItemMaxWidth
        if (allAttachments.isEmpty() && uiState.shouldLoad) {
            // Placeholders use messageItemMaxWidth instead of the incoming modifier, so the
            // loading block keeps a fixed width.
            Surface {
                Column(modifier = Modifier.width(maxWidth)) {
                    repeat(times = 3, action = { LinkAttachmentPlaceholder(maxWidth) })
                }
            }
        } else {
            val mediaController = LocalMediaController.current
            Column(modifier = modifier) {
                // The onClick lambda is remembered per handler and attachment, so recomposition
                // keeps the same instance.
                uiState.linkAttachments.forEachIndexed { index, attachment ->
                    Box(
                        modifier = Modifier
                            .combinedClickable(
                                onLongClick = { data.onLongItemClick(data.message) },
                                onClick = remember(clickHandler, attachment) {
                                    { clickHandler(attachment) }
                                },
                            )
                            .fillMaxWidth()
                            .background(AppTheme.appColors.surfaceVariant),
                    ) {
                        // A null title renders as an empty row that can still be clicked.
                        Text(
                            text = attachment.title ?: "",
                            color = AppTheme.appColors.primary,
                            modifier = Modifier.padding(all = AppTheme.appSizes.distance40),
                        )
                    }
                    // A divider follows every link except the last one, unless media follows. For
                    // example, two links and one media item give dividers after both links.
                    if (index != uiState.linkAttachments.lastIndex || uiState.mediaAttachments.isNotEmpty()) {
                        HairlineDivider()
                    }
                }

                // Media entries may be null. That case is handled per item below.
                uiState.mediaAttachments.takeIf { it.isNotEmpty() }?.forEachIndexed { index, attachment ->
                    Column {
                        // Attachments without an artifact id are shown as placeholders
                        if (attachment?.artifactId == null && (attachment == null || attachment.isMemory)) {
                            // Null entries and memory entries without an artifact id both render
                            // the same empty placeholder at maxWidth.
                            if (attachment != null) {
                                Surface {
                                    EmptyAttachmentPlaceholder(maxWidth = maxWidth)
                                }
                            } else {
                                Surface {
                                    EmptyAttachmentPlaceholder(maxWidth = maxWidth)
                                }
                            }
                        } else {
                            // Here the attachment is never null: either it has an artifact id, or
                            // it is not a memory. isMine compares the message author's id with the
                            // current stream user's id.
                            AttachmentItem(
                                attachment = attachment,
                                isMine = data.message.user.id == LocalStreamUser.current.id,
                                maxWidth = maxWidth,
                                mediaController = mediaController,
                                onClick = { clickHandler(attachment) },
                                onLongClick = { data.onLongItemClick(data.message) },
                            )
                        }
                    }
                    // Media items are separated by dividers, with none after the last one.
                    if (index != uiState.mediaAttachments.lastIndex) {
                        HairlineDivider()
                    }
                }
            }
        }
    },
)
