package org.welraria.mobile.chat.client

/**
 * The contact id of a directory user, with the visibility the user gave it (the redactable string
 * of the user profile).
 */
data class ContactId(
    val value: String,
    val visibility: String
)
