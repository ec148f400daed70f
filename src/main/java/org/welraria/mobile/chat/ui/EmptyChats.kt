/*
 * Empty-state placeholders for the chat screens. Each of four list wrappers resolves a title and
 * body string resource and hands them to EmptyChannelsList, which stacks a bold title over body
 * text, both centered. EmptyMessages instead centers one preview string in a Box. The caller's
 * modifier decides the size and position of every placeholder.
 */
package org.welraria.mobile.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.shared.R

@Composable
fun EmptyDirectList (modifier: Modifier = Modifier) {
    // The strings are resolved during composition, so they follow the current locale and
    // configuration. The modifier is passed through unchanged.
    EmptyChannelsList(
        stringResource(id = R.string.chat_empty_channels_title),
        stringResource(id = R.string.chat_empty_channels_body),
        modifier
    )
}

@Composable
fun EmptyEventsList (modifier: Modifier = Modifier) {
    EmptyChannelsList(
        stringResource(id = R.string.chat_empty_events_title),
        stringResource(id = R.string.chat_empty_events_body),
        modifier
    )
}

@Composable
fun EmptySupportList (modifier: Modifier = Modifier) {
    EmptyChannelsList(
        stringResource(id = R.string.chat_empty_support_title),
        stringResource(id = R.string.chat_empty_support_body),
        modifier
    )
}

@Composable
fun EmptyUnreadList (modifier: Modifier = Modifier) {
    // This wrapper uses the unread_ keys rather than the chat_empty_ keys used by the other three.
    EmptyChannelsList(
        stringResource(id = R.string.unread_title),
        stringResource(id = R.string.unread_body),
        modifier
    )
}

@Composable
fun EmptyChannelsList(
    title: String,
    text: String,
    modifier: Modifier = Modifier
) {
    // The padding is chained after the caller's modifier. Vertical centering only shows when the
    // caller gives the Column more height than its content.
    Column(
        modifier = modifier.padding(horizontal = AppTheme.appSizes.distance40, vertical = 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The gap between title and body comes from the theme's sizes.
        Spacer(modifier = Modifier.height(AppTheme.appSizes.distance20))
        Text(
            text = text,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun EmptyMessages (modifier:  Modifier = Modifier) {
    // Center alignment places the text in the middle of whatever bounds the modifier sets.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Text(text = stringResource(id = R.string.chat_empty_message_preview))
    }
}
