/*
 * Defaults mean no credentials, no environment change and no under-18 restriction.
 */
package org.welraria.mobile.chat.repository

data class ChatAuthenticationResponse(
    val authentication: ChatAuthentication? = null,
    val envChanged: Boolean = false,
    val restrictedUnder18: Boolean = false
)
