/*
 * Turns a tap on message text into an action. The tap offset becomes a character index through the
 * most recent text layout, and the first string annotation at that index decides what happens.
 */
package org.welraria.mobile.compose.components

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

import org.welraria.mobile.utility.UrlUtil

// Opens the person or URL annotated at the tapped text position.
internal class MessagePressIndicatorLink(
    private val layoutResult: MutableState<TextLayoutResult?>,
    private val message: AnnotatedString,
    private val onClickPerson: (String) -> Unit,
    private val context: Context
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        // Taps that arrive before any layout has been stored are ignored.
        val position = layoutResult.value?.getOffsetForPosition(position = offset) ?: return
        // A zero-width range returns the annotations that cover this character, and only the first
        // one is used.
        val annotation = message.getStringAnnotations(
            start = position,
            end = position
        ).firstOrNull() ?: return

        // Tags other than "pid" and "url" do nothing.
        if(annotation.tag == "pid") {
            onClickPerson(annotation.item)
        } else if (annotation.tag == "url") {
            UrlUtil.startBrowserIntent(context, annotation.item)
        }
    }
}
