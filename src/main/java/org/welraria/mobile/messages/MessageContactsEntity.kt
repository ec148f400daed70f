/*
 * Holds a messaging contact set: two lists of plain strings plus full Contact records carrying
 * names, email, phone, opt-in and invite flags, and a relationship description and path.
 */
package org.welraria.mobile.messages

import org.welraria.mobile.domain.RelationshipElement

/**
 * Every list defaults to empty, so omitted fields yield no contacts rather than null.
 */
data class MessageContactsEntity (
    val familyHistoryConsultants: List<String> = listOf(),
    val recentContacts: List<String> = listOf(),
    val contacts: List<Contact> = listOf()
) {
    /**
     * Nullable fields have no defaults, so callers must pass each explicitly, even as null.
     */
    data class Contact(
        val id: String = "",
        val cpUserId: String = "",
        val contactName: String = "",
        val givenName: String?,
        val familyName: String?,
        val displayName: String?,
        val email: String?,
        val phoneNumber: String?,
        val optedInToUserRelationship: Boolean = false,
        val invitePending: Boolean = false,
        val relationshipDescription: String?,
        val relationshipPath: List<RelationshipElement>?
    )
}
