/*
 * Request body for a password login, with default values for the grant type and for offline
 * access.
 */
package org.welraria.mobile.tree.client.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LoginRequest(
    val username: String,
    val password: String,
    val deviceRegistrationToken: String,
    val appId: String,
    @Json(name = "grant_type") val grantType: String = "password",
    @Json(name = "offline_access") val offlineAccess: Boolean? = true,
    val currentTreeId: String,
)
