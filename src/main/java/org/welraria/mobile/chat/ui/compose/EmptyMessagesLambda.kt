/*
 * Stores a column scope so the empty-messages placeholder can be passed around as a plain
 * no-argument composable yet still use modifiers that only exist inside a column.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.welraria.mobile.chat.ui.EmptyMessages

/******************************************************************************
 * Empty content for messages list, filling the remaining height of the column
 ******************************************************************************/
class EmptyMessagesLambda(private val columnScope: ColumnScope) :
  @Composable () -> Unit {
  @Composable
  override fun invoke() {
    EmptyMessages(
      modifier = with(columnScope) {
        Modifier
          .weight(1f)
      }
        .fillMaxWidth(),
    )
  }
}
