/*
 * Holds the tokens returned by the token exchange; id_token and dev_key may be null.
 */
package org.welraria.mobile.security

data class AccessTokenDto(
    val access_token: String,
    val id_token: String?,
    val refresh_token: String,
    val dev_key: String?,
    val token_type: String,
)
