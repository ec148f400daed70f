/*
 * Builds the chat screen for a conversation with one recipient: a top bar, a message list or
 * placeholder, a message input and the dialogs around them. The first composable reads state from
 * ComposeNewChatViewModel, turns queued messages into snackbars and builds a Stream
 * MessageListViewModel once a channel id is known. It then hands plain values and callbacks to the
 * second, stateless overload, which only lays out the UI. The attachment chooser and the limit
 * dialog stay in the stateful composable because they depend on the current attachment count.
 */
package org.welraria.mobile.chat.ui.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.compose.viewmodel.messages.MessageListViewModel
import io.getstream.chat.android.compose.viewmodel.messages.MessagesViewModelFactory
import org.welraria.mobile.chat.ui.attachments.ArtifactAttachment
import org.welraria.mobile.chat.ui.attachments.AttachmentsChooser
import org.welraria.mobile.chat.ui.attachments.LocalAttachmentClickHandler
import org.welraria.mobile.chat.ui.attachments.memories.MemorySelection
import org.welraria.mobile.compose.components.ConfirmDialog
import org.welraria.mobile.compose.components.FullScreenLoadingSpinner
import org.welraria.mobile.compose.components.MessageInput
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.compose.theme.FamilyTreeTheme
import org.welraria.mobile.shared.R

/**
 * Test tag of the back button in the title bar.
 */
const val TAG_CHAT_TITLE_BACK_BUTTON = "chat_title_back_button"

/**
 * Stateful entry point; state flows in from the view model, user actions flow back out through its
 * methods or through the three callbacks passed by the caller.
 */
@Composable
fun ComposeChatScreen(onBackPress: () -> Unit, onClickAttachment: (ArtifactAttachment) -> Unit, onClickPerson: (personId: String) -> Unit) {
    val context = LocalContext.current
    val composeViewModel = viewModel<ComposeNewChatViewModel>()
    val composeState by composeViewModel.state.collectAsState()

    val snackBarHostState = remember { SnackbarHostState() }
    if (composeState.messages.isNotEmpty()) {
        // The effect is keyed on the whole messages list, so any change to the list cancels a
        // running snackbar and relaunches it with whatever entry is first at that point;
        // messageShown runs only after showSnackbar returns.
        LaunchedEffect(composeState.messages) {
            snackBarHostState.showSnackbar(context.getString(composeState.messages.first().stringRes))
            composeViewModel.messageShown()
        }
    }

    // rememberSaveable keeps the chooser-open flag across configuration changes such as rotation,
    // so an open chooser or limit dialog is shown again afterwards.
    val showAttachmentsChooser = rememberSaveable { mutableStateOf(false) }

    // The factory is rebuilt only when channelId changes and stays null until the view model
    // reports a channel id.
    val streamMessageListFactory by remember(composeState.channelId) {
        derivedStateOf {
            composeState.channelId?.let { channelId ->
                MessagesViewModelFactory(context, channelId)
            }
        }
    }
    // Passing channelId as the key gives each channel its own MessageListViewModel in the store;
    // it is null whenever the factory or the channel id is null, which makes the screen show the
    // loading or empty state instead.
    val messageListViewModel = streamMessageListFactory?.let { factory ->
        composeState.channelId?.let { channelId ->
            viewModel<MessageListViewModel>(key = channelId, factory = factory)
        }
    }

    // Delegates all drawing to the stateless overload below, passing view model methods as
    // callbacks.
    ComposeChatScreen(
        name = composeState.recipientName,
        onBackPress = onBackPress,
        message = composeState.message,
        updateMessage = composeViewModel::updateNewMessage,
        attachments = composeState.attachments,
        onClickAttach = { showAttachmentsChooser.value = true },
        onRemoveAttachment = composeViewModel::removeAttachment,
        onClickAttachment = onClickAttachment,
        sendMessage = composeViewModel::sendMessage,
        loadingChannel = composeState.loadingChannel,
        onClickPerson = onClickPerson,
        snackBarHostState = snackBarHostState,
        streamMessageListViewModel = messageListViewModel
    )

    // A message holds at most 3 attachments
    if(showAttachmentsChooser.value && (3 - composeState.attachments.size) > 0) {
        // maxNum is the remaining room under the limit: with 1 attachment already added it is 3 -
        // 1 = 2, and with 3 attached the condition fails and the limit dialog below is shown
        // instead.
        AttachmentsChooser(
            onDismissRequest = { showAttachmentsChooser.value = false },
            memoriesContract = MemorySelection(),
            memoriesResult = { composeViewModel.addMemoryAttachments(it) },
            imagesResult = { composeViewModel.consumeImageUris(it) },
            maxNum = 3 - composeState.attachments.size
        )
    } else if (showAttachmentsChooser.value) {
            // Reached only when the chooser was requested with no room left; confirming and
            // dismissing both just clear the flag, so nothing is added.
            ConfirmDialog(
                isShowing = true,
                onDismissRequest = { showAttachmentsChooser.value = false },
                onClickConfirm = { showAttachmentsChooser.value = false },
                title = stringResource(id = R.string.chat_attachment_limit_title),
                body = stringResource(id = R.string.chat_attachment_limit_body)
            )
    }
}

/**
 * Stateless overload that holds no view model itself, so it can be driven with fixed values; only
 * the unsupported-action dialog flag is kept here as local state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeChatScreen(
    name: String,
    onBackPress: () -> Unit,
    message: String,
    updateMessage: (String) -> Unit,
    attachments: List<Attachment>,
    onClickAttach: () -> Unit,
    onRemoveAttachment: (Attachment) -> Unit,
    onClickAttachment: (ArtifactAttachment) -> Unit,
    sendMessage: () -> Unit,
    loadingChannel: Boolean,
    onClickPerson: (personId: String) -> Unit,
    snackBarHostState: SnackbarHostState,
    streamMessageListViewModel: MessageListViewModel?
) {
    // imePadding lifts the content above the soft keyboard so the input stays visible, and
    // systemBarsPadding keeps it clear of the status and navigation bars.
    Scaffold(
        modifier = Modifier
            .imePadding()
            .systemBarsPadding(),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = name,
                        style = AppTheme.appTypography.titleLarge,
                        modifier =  Modifier.testTag("new_chat_recipient")
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBackPress, modifier = Modifier.testTag(TAG_CHAT_TITLE_BACK_BUTTON)) {
                        Icon(
                            painter = painterResource(id = R.drawable.family_tree_icon_arrow_back),
                            contentDescription = stringResource(id = R.string.content_back),
                            tint = AppTheme.appColors.textIconSecondary,
                            modifier = Modifier
                                .size(24.dp)
                        )
                    }
                },
                modifier = Modifier
                    .shadow(AppTheme.appSizes.elevationMedium)
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackBarHostState) { data ->
            Snackbar(
                snackbarData = data,
                shape = AppTheme.appShapes.large,
                containerColor = AppTheme.appColors.containerPrimary,
                contentColor = AppTheme.appColors.contentPrimary
            )
        }},
        contentWindowInsets = WindowInsets.statusBars
    ) { innerPadding ->
        val unsupportedActionDialog = remember { mutableStateOf(false) }
        // The Box lets the confirm dialog sit on top of the column rather than taking a slot in
        // it.
        Box(modifier = Modifier.padding(innerPadding)) {
            Column {
                // Three cases: a message list when a Stream view model exists, a spinner while the
                // channel is loading, otherwise an empty-conversation text naming the recipient.
                if (streamMessageListViewModel != null) {
                    // The attachment click handler is supplied through a composition local, so
                    // attachment views nested inside the message list can reach it without it
                    // being passed down as a parameter.
                    CompositionLocalProvider(
                        LocalAttachmentClickHandler provides onClickAttachment
                    ) {
                        // The dialog state object is handed to the list so the list can set it to
                        // true, which shows the unsupported-action dialog composed further down.
                        messageListContent(
                            messageListViewModel = streamMessageListViewModel,
                            tagSupported = false,
                            showUnsupportedActionDialog = unsupportedActionDialog,
                            onClickPerson = onClickPerson
                        )
                    }
                } else {
                    if (loadingChannel) {
                        // weight(1f) makes the spinner or placeholder fill the height left over,
                        // which pins MessageInput to the bottom of the column.
                        FullScreenLoadingSpinner(modifier = Modifier.weight(1f))
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            contentAlignment = Alignment.Center
                        ) {
                            // The recipient name is filled into the format argument of the string
                            // resource.
                            Text(text = stringResource(id = R.string.chat_messages_empty, name))
                        }
                    }
                }
                // The input is composed in all three cases, so typing and attaching are available
                // even before the channel exists.
                MessageInput(
                    messageInput = message,
                    updateMessageInput = updateMessage,
                    attachments = attachments,
                    onClickAttach = onClickAttach,
                    onRemoveAttachment = onRemoveAttachment,
                    sendMessage = sendMessage,
                    false,
                    {}
                )
            }
            // Always composed and shown only while the flag is true; confirming or dismissing
            // resets the flag.
            ConfirmDialog(
                isShowing = unsupportedActionDialog.value,
                onDismissRequest = { unsupportedActionDialog.value = false },
                onClickConfirm = { unsupportedActionDialog.value = false },
                title = stringResource(id = R.string.chat_action_unsupported_title),
                body = stringResource(id = R.string.chat_action_unsupported_body)
            )
        }
    }
}

/**
 * Preview rendered in night mode with a background so the dark theme colours can be checked in the
 * IDE.
 */
@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    name = "Dark Mode"
)
@Composable
fun ComposeChatScreenPreview() {
    // The theme wrapper is given no content, so only the themed background appears.
    FamilyTreeTheme {
    }
}
