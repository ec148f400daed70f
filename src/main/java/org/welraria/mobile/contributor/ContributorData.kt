/*
 * Holds one contributor's record as Gson parses it: contact details, names, location, and
 * relationship flags plus the path of relationship elements. Only the JSON key "id" is renamed, to
 * cisId; every other field is read under its own property name.
 */
package org.welraria.mobile.contributor

import com.google.gson.annotations.SerializedName
import org.welraria.mobile.domain.RelationshipElement

/**
 * profileName and relationshipPath are nullable but have no default, so Kotlin callers must pass
 * them explicitly. aliases defaults to an empty list rather than null.
 */
data class ContributorData(
        @SerializedName("id") val cisId: String,
        val cpUserId: String,
        val contactName: String,
        val email: String? = null,
        val alternateEmail: String? = null,
        val phoneNumber: String? = null,
        val mailingAddress: String? = null,
        val preferredLanguage: String? = null,
        val aliases: List<AliasData>? = emptyList(),
        val givenName: String? = null,
        val familyName: String? = null,
        val country: String? = null,
        val profileName: String?,
        val fullName: String? = null,
        val portraitUrl: String? = null,
        val location: ContributorLocation? = null,
        val optedInToUserRelationship: Boolean = false,
        val invitePending: Boolean = false,
        val friend: Boolean = false,
        val relationshipDescription: String? = null,
        val relationshipPath: ArrayList<RelationshipElement>?
) {

}
