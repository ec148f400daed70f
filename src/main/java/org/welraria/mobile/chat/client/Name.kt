package org.welraria.mobile.chat.client

/**
 * The display name of a directory user, with the visibility the user gave it (the redactable
 * string of the user profile).
 */
data class Name(
    val value: String,
    val visibility: String
)
