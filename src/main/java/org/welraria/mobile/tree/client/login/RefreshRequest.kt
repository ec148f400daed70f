package org.welraria.mobile.tree.client.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Mirrors a refresh tokens access token request that is used to get a new access token.
 */
@JsonClass(generateAdapter = true)
data class RefreshRequest(
        @Json(name = "refresh_token")
        val refreshToken: String,
        @Json(name = "devkey")
        val devKey: String?,
        @Json(name = "grant_type")
        val grantType: String = "refresh_token",
        val currentTreeId: String
)
