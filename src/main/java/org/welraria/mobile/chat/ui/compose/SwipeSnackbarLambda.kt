/*
 * Shows each snackbar inside a swipe-to-dismiss container, so a swipe removes the snackbar from
 * the host state as well as from view. The host state passed in must be the one that produced the
 * data, because the swipe dismisses its current snackbar.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DismissValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwipeToDismiss
import androidx.compose.material3.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.welraria.mobile.compose.theme.AppTheme

/******************************************************************************
 * Snackbar SwipeToDismiss
 ******************************************************************************/
class SwipeSnackbarLambda(private val snackBarHostState: SnackbarHostState) :
  @Composable (SnackbarData) -> Unit {
  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  override fun invoke(data: SnackbarData) {
    SwipeToDismiss(
      state = rememberDismissState(
        confirmValueChange = {
          if (it != DismissValue.Default) {
            // Dismissing the current data completes its pending showSnackbar call so a queued
            // snackbar can follow. When nothing is showing, the safe call skips it.
            snackBarHostState.currentSnackbarData?.dismiss()
          }
          true
        },
      ),
      background = {
        // Empty background composable
      },
      dismissContent = {
        Snackbar(
          snackbarData = data,
          actionOnNewLine = false,
          shape = AppTheme.appShapes.medium,
        )
      },
      modifier = Modifier
        .padding(horizontal = AppTheme.appSizes.distance20)
        .fillMaxWidth(),
    )
  }
}
