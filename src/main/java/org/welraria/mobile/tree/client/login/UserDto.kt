/*
 * Holds the signed-in user's profile fields, with a required id and an optional nested proxy
 * contact.
 */
package org.welraria.mobile.tree.client.login

import com.squareup.moshi.JsonClass

/**
 * Only gender has a default, "UNKNOWN", used when the constructor gets no value for it; every
 * other parameter must be passed.
 */
@JsonClass(generateAdapter = true)
data class UserDto(
        val id: String,
        val contactName: String?,
        val givenName: String?,
        val familyName: String?,
        val displayName: String?,
        val country: String?,
        val preferredLanguage: String?,
        val email: String?,
        val helperAccessPin: String?,
        val gender: String? = "UNKNOWN",
        val birthDate: String?,
        val phoneNumber: String?,
        val username: String?,
        val personId: String?,
        val treeUserId: String?,
        val proxyContact: ProxyContactDto?
)
