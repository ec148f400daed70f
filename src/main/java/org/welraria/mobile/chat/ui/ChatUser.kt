/*
 * Composition locals for the chat User and link white list, defaulting to User() and an empty list
 * when not provided.
 */
package org.welraria.mobile.chat.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import io.getstream.chat.android.client.models.User

val LocalStreamUser: ProvidableCompositionLocal<User> = compositionLocalOf { User() }
val LocalLinkWhiteList: ProvidableCompositionLocal<List<String>> = compositionLocalOf { emptyList() }
