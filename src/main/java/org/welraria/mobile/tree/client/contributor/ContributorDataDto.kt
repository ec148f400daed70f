/*
 * Describes a contributor: identifiers, contact and profile details, optional aliases and
 * location, relationship flags and two ids. The three Boolean flags default to false. patronId and
 * localId are declared var, so they are the only fields that can be reassigned after construction.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributorDataDto(
    @Json(name = "id") val cisId: String,
    val cpUserId: String,
    val contactName: String?,
    val email: String?,
    val alternateEmail: String?,
    val phoneNumber: String?,
    val mailingAddress: String?,
    val preferredLanguage: String?,
    val aliases: List<AliasDataDto>?,
    val givenName: String?,
    val familyName: String?,
    val country: String?,
    val profileName: String?,
    val fullName: String?,
    val portraitUrl: String?,
    val location: ContributorLocationDto?,
    val optedInToUserRelationship: Boolean = false,
    val invitePending: Boolean = false,
    val friend: Boolean = false,
    val relationshipDescription: String?,
    var patronId: Long?,
    var localId: Long?,
)
