/*
 * Login response parsed by Gson, carrying tokens, permission flags, and optional user and scope
 * objects.
 */
package org.welraria.mobile.security

import com.google.gson.annotations.SerializedName

data class LoginResponseDto(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("dev_key")
    val devKey: String?,
    var isUserMember: Boolean,
    var canViewTempleUI: Boolean,
    var canUserHelp: Boolean,
    var templePrintContactInfo: Boolean,
    var fnCardsNotReturned: Boolean,
    var user: UserDto? = null,
    var scopes: UserScopesDto?
)
