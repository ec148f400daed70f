/*
 * Carries contact data for messaging: two lists of plain strings and a list of Contact records
 * with naming, reach, location and relationship details.
 */
package org.welraria.mobile.messages

import org.welraria.mobile.contributor.ContributorLocation
import org.welraria.mobile.domain.RelationshipElement

data class MessageContactsDto(
    val familyHistoryConsultants: List<String> = emptyList(),
    val recentContacts: List<String> = emptyList(),
    val contacts: List<Contact> = emptyList()
) {
    /**
     * The id, cpUserId and contactName fields default to empty strings and the three flags to
     * false; every other field must be passed, though null is accepted.
     */
    data class Contact(
        val id: String = "",
        val cpUserId: String = "",
        val contactName: String = "",
        val givenName: String?,
        val familyName: String?,
        val displayName: String?,
        val profileName: String?,
        val email: String?,
        val phoneNumber: String?,
        val portraitUrl: String?,
        val location: ContributorLocation?,
        val optedInToUserRelationship: Boolean = false,
        val invitePending: Boolean = false,
        val friend: Boolean = false,
        val relationshipDescription: String?,
        val relationshipPath: List<RelationshipElement>?
    )
}
