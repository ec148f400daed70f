/*
 * Immutable record of one chat user entry, with optional message and about fields.
 */
package org.welraria.mobile.chat.ui.compose

data class ChatUserMessage(
    val cisId: String,
    val name: String,
    val message: String?,
    val aboutText: String?,
    val aboutUrl: String?,
    val isRelationshipViewInvite: Boolean,
)
