/*
 * Rebuilds the chat recipient from launch extras written by ComposeNewChatActivity.
 */
@file:JvmName("ComposeNewChatActivityKt")

package org.welraria.mobile.chat.ui.compose

import android.content.Intent

/**
 * cisId and contact_name are required and throw NullPointerException when absent; the invite flag
 * defaults to false.
 */
fun Intent.getChatUserMessage(): ChatUserMessage {
    return ChatUserMessage(
        cisId = getStringExtra("cisId")!!,
        name = getStringExtra("contact_name")!!,
        message = getStringExtra("message"),
        aboutText = getStringExtra("about_text"),
        aboutUrl = getStringExtra("about_url"),
        isRelationshipViewInvite = getBooleanExtra("isRelationshipViewInvite", false)
    )
}
