/*
 * Hosts memory selection on top of a MemoriesViewModel, which holds the memories, filter,
 * selection and queued messages. This composable draws that state in a Scaffold with a counter
 * title, a close button, a Save button and a snackbar host. On entry, and whenever maxSelectable
 * changes, the view model gets that limit and is switched into selection mode. Taps on the list go
 * to toggleMemorySelection and filter picks go to changeFilter. Queued messages are shown one at a
 * time, and each is acknowledged with messageShown.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.shared.R

/**
 * The full-screen memory selector of [MemorySelectionActivity]: the signed-in user's memories in
 * selection mode, at most [maxSelectable] of them selectable. The close button and back call
 * [onCancel]; Save calls [onSelected] with the selected memories.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MemorySelectorNavigation(
    onCancel: () -> Unit,
    onSelected: (List<Memory>) -> Unit,
    maxSelectable: Int,
    modifier: Modifier = Modifier
) {
    // Taken here because the snackbar text is formatted inside a coroutine, where stringResource
    // cannot be called.
    val context = LocalContext.current
    // No key is given, so this is the owner's single MemoriesViewModel, and the selection outlives
    // recompositions and configuration changes.
    val viewModel: MemoriesViewModel = viewModel()
    val state by viewModel.state.collectAsState()
    // Remembered so that a snackbar on screen is not lost when the screen recomposes.
    val snackBarHostState = remember { SnackbarHostState() }

    // The limit is applied before selection mode is switched on, and both run again if
    // maxSelectable changes.
    LaunchedEffect(maxSelectable) {
        viewModel.updateMaxSelections(maxSelectable)
        viewModel.updateSelectionMode(true)
    }

    // Messages are shown one at a time, oldest first.
    if (state.messages.isNotEmpty()) {
        // Keyed on the message list, so a change after messageShown restarts the effect with the
        // new first message. If the list changes while a snackbar is up, the effect is cancelled
        // and that snackbar goes away.
        LaunchedEffect(state.messages) {
            val message = state.messages.first()
            // Every message is formatted with maxSelections as its one argument, so a message
            // about the limit can name it; strings without a placeholder ignore it.
            snackBarHostState.showSnackbar(context.getString(message.stringRes, state.maxSelections))
            // This runs only after showSnackbar returns, that is, once the snackbar has been
            // dismissed or has timed out.
            viewModel.messageShown()
        }
    }

    // The system back gesture does the same as the close button, so leaving never saves.
    BackHandler(onBack = onCancel)

    // systemBarsPadding keeps the bar clear of the status and navigation bars. The title counts
    // the selection against the limit: 2 chosen of 5 formats x_of_y with 2 and 5.
    Scaffold(
        modifier = modifier.systemBarsPadding(),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.x_of_y, state.selectedMemories.size, state.maxSelections),
                        style = AppTheme.appTypography.titleLarge
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onCancel) {
                        // The close icon is announced with the cancel string for accessibility.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close_no_tint),
                            contentDescription = stringResource(id = R.string.cancel)
                        )
                    }
                },
                actions = {
                    TextButton(
                        onClick = { onSelected(state.selectedMemories) },
                        enabled = state.selectedMemories.isNotEmpty()
                    ) {
                        // Save stays disabled until at least one memory is selected, so this
                        // button never passes an empty list to onSelected.
                        Text(text = stringResource(R.string.save))
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackBarHostState) { Snackbar(snackbarData = it) }
        }
    ) { padding ->
        MemoriesListContent(
            memories = state.memories,
            loading = state.isLoading,
            filter = state.filter,
            onSelectFilter = { viewModel.changeFilter(it) },
            showFilter = state.showFilterBar,
            onClickMemory = { viewModel.toggleMemorySelection(it) },
            onSwipe = null,
            selectionMode = state.selectionMode,
            selectedMemories = state.selectedMemories,
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        )
    }
}
