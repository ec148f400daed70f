/*
 * Request body that carries only the grant type, app id and tree id. The grant type defaults to
 * "password".
 */
package org.welraria.mobile.tree.client.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MetadataOnlyLoginRequest(
    @Json(name = "grant_type") val grantType: String = "password",
    val appId: String,
    val currentTreeId: String,
)
