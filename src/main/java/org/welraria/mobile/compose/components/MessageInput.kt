/*
 * Builds the chat input row: a hairline divider, an optional editing banner, and a Stream
 * MessageComposer themed with the app's colors. The caller owns all state. Text, attachments and
 * the editing flag come in as parameters, and every change goes back out through callbacks, so the
 * only state kept here is a focus requester. Each recomposition builds a fresh
 * MessageComposerState from the passed text and attachments, using a fixed capability set. The
 * send button is enabled only when there is text or an attachment and no attachment is still
 * marked as loading.
 */
package org.welraria.mobile.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.common.composer.MessageComposerState
import io.getstream.chat.android.compose.ui.messages.composer.MessageComposer
import io.getstream.chat.android.compose.ui.theme.ChatTheme

import org.welraria.mobile.chat.ui.attachments.messageAttachmentFactory
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.compose.theme.FamilyTreeTheme
import org.welraria.mobile.compose.theme.color.rememberStreamColors
import org.welraria.mobile.extensions.isNightMode
import org.welraria.mobile.shared.R

/**
 * Passed as ownCapabilities to every MessageComposerState built below, so the composer always
 * receives this same set of permission strings whatever the channel or user.
 */
val capabilities =
  setOf(
    "ban-channel-members",
    "connect-events",
    "delete-any-message",
    "delete-channel",
    "delete-own-message",
    "flag-message",
    "freeze-channel",
    "leave-channel",
    "mute-channel",
    "pin-message",
    "quote-message",
    "read-events",
    "search-messages",
    "send-custom-events",
    "send-links",
    "send-message",
    "send-reaction",
    "send-reply",
    "set-channel-cooldown",
    "send-typing-events",
    "update-any-message",
    "update-channel",
    "update-channel-members",
    "update-own-message",
    "upload-file",
  )

@Composable
fun MessageInput(
  messageInput: String,
  updateMessageInput: (String) -> Unit,
  attachments: List<Attachment>,
  onClickAttach: () -> Unit,
  onRemoveAttachment: (Attachment) -> Unit,
  sendMessage: () -> Unit,
  editingMessage: Boolean,
  stopEditing: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Remembered so the same requester survives recompositions. It is attached to the
  // MessageComposer through its modifier, which is how the effect below reaches the input field.
  val focusRequester = remember { FocusRequester() }

  // Keyed on editingMessage, so it reruns only when the flag changes. A change to true requests
  // focus; a change to false does nothing, so focus is not cleared when editing stops.
  LaunchedEffect(key1 = editingMessage) {
    if (editingMessage) {
      focusRequester.requestFocus()
    }
  }

  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    HairlineDivider()

    // The close button only calls stopEditing. The banner disappears only once the caller passes
    // editingMessage as false again.
    if (editingMessage) {
      Surface(modifier = Modifier.fillMaxWidth()) {
        // Both children override the TopStart default with their own align, which centres the
        // title and pins the close button to the end edge.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
          Text(
            text = stringResource(R.string.edit),
            modifier = Modifier.align(Alignment.Center),
            style = AppTheme.appTypography.titleMedium,
          )
          IconButton(
            onClick = stopEditing,
            modifier = Modifier.align(Alignment.CenterEnd),
            content = { Icon(Icons.Default.Close, null, tint = Color.Black) },
          )
        }
      }
    }

    val context = LocalContext.current
    // Wraps only the composer, so the Stream components pick up night mode from the context, the
    // app surface color for their bar background, and the app's attachment factory for previews.
    ChatTheme(
      isNightMode(context),
      rememberStreamColors().copy(
        barsBackground = AppTheme.appColors.surface,
      ),
      attachmentFactories = listOf(messageAttachmentFactory()),
    ) {
      // Rebuilt on every recomposition rather than remembered, so the composer always reflects the
      // caller's current text and attachments.
      val composerState = MessageComposerState(
        messageInput,
        attachments,
        ownCapabilities = capabilities,
      )
      MessageComposer(
        messageComposerState = composerState,
        modifier = Modifier
          .focusRequester(focusRequester),
        onSendMessage = { _, _ -> sendMessage() },
        onValueChange = updateMessageInput,
        onAttachmentRemoved = onRemoveAttachment,
        integrations = {
          IconButton(
            onClick = onClickAttach,
            modifier = Modifier.padding(bottom = AppTheme.appSizes.distance0),
            content = {
              Icon(
                Icons.Default.Add,
                contentDescription = stringResource(R.string.content_description_add_attachment),
                tint = Color.Black,
              )
            },
          )
        },
        label = { Text(stringResource(id = R.string.chat_compose_message), style = AppTheme.appTypography.bodyMedium) },
        trailingContent = {
          val canSend by remember(messageInput, attachments) {
            // The remember keys restart the derivation whenever the text or attachment list
            // changes.
            derivedStateOf {
              when {
                // For example, empty text with one attachment whose extraData holds "loading"
                // gives false, and the same attachment without that key gives true. "hi" with no
                // attachments gives true, and empty text with no attachments falls to the else
                // branch and gives false.
                attachments.isNotEmpty() || messageInput.isNotEmpty() -> {
                  attachments.any { it.extraData.containsKey("loading") }.not()
                }
                else -> false
              }
            }
          }

          FilledIconButton(
            onClick = sendMessage,
            modifier = Modifier
              .padding(AppTheme.appSizes.distance20)
              .size(32.dp),
            colors = IconButtonDefaults.filledIconButtonColors(
              containerColor = AppTheme.appColors.primary,
              contentColor = Color.White,
              disabledContainerColor = AppTheme.appColors.surfaceVariant,
              disabledContentColor = Color.White,
            ),
            enabled = canSend,
            content = {
              Icon(
                Icons.Default.ArrowUpward,
                contentDescription = stringResource(R.string.content_description_send_message),
                modifier = Modifier.size(12.dp),
              )
            },
          )
        },
      )
    }
  }
}

/**
 * Shows three states: empty, with the text "Loading..", and with the editing banner. The text
 * alone does not trigger the loading check, because that check reads attachment extraData.
 */
@Preview
@Composable
private fun MessageInputPreview() {
  FamilyTreeTheme {
    Column {
      MessageInput(
        "",
        {},
        emptyList(),
        {},
        {},
        {},
        false,
        {},
      )
      MessageInput(
        "Loading..",
        {},
        emptyList(),
        {},
        {},
        {},
        false,
        {},
      )
      MessageInput(
        "",
        {},
        emptyList(),
        {},
        {},
        {},
        true,
        {},
      )
    }
  }
}
