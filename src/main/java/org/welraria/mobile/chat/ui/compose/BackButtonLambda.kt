/*
 * Wraps a back-press callback as an object that can be passed wherever a no-argument composable is
 * taken. Invoking it draws an arrow icon button, and each click calls the stored callback
 * directly.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/******************************************************************************
 * Left Back Button
 ******************************************************************************/
class BackButtonLambda(private val onBackPress: () -> Unit) :
  @Composable () -> Unit {
  @Composable
  override fun invoke() {
    IconButton(onClick = onBackPress) {
      Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Back Button"
      )
    }
  }
}
