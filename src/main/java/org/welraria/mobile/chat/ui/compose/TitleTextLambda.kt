/*
 * Wraps a title string as a no-argument composable that draws it with default text styling. The
 * string is fixed when the object is built.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/******************************************************************************
 * Title text
 ******************************************************************************/
class TitleTextLambda(private val name: String) :
  @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Text(text = name)
  }
}
