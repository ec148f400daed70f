/*
 * Holds the parsed login response: the nested user and scopes objects, the snake_case token
 * fields, and several flags, of which only isUserMember and canUserHelp are required and non-null.
 */
package org.welraria.mobile.tree.client.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LoginDto(
    val user: UserDto?,
    @Json(name = "access_token") val accessToken: String?,
    @Json(name = "refresh_token") val refreshToken: String?,
    val templePrintContactInfo: Boolean?,
    val isUserMember: Boolean,
    val canViewTempleUI: Boolean?,
    val fnCardsNotReturned: Boolean?,
    val canUserHelp: Boolean,
    val scopes: ScopesDto?,
    val canAccessFamilyGroupTrees: Boolean?,
)
