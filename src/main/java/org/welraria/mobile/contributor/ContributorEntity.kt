/*
 * Holds one contributor's profile together with a last-use timestamp, lruTime, which decides when
 * the record counts as expired. A record comes from one of three sources: a bare CIS user id, a
 * ContributorData model plus a separate patron id, or a messaging contact. The model and contact
 * constructors set lruTime to the current clock. isExpired measures that stamp against a one-day
 * window. All fields are mutable, so callers can update lruTime or any profile value in place.
 */
package org.welraria.mobile.contributor

import java.util.ArrayList

import org.welraria.mobile.domain.RelationshipElement
import org.welraria.mobile.messages.MessageContactsEntity

/**
 * The primary constructor requires relationshipPath and lruTime even though both may be null or
 * zero; the secondary constructors supply them.
 */
data class ContributorEntity(
    var cisUserId: String,
    var contributorId: String,
    var patronId: Long?,
    var contactName: String,
    var email: String? = null,
    var phoneNumber: String? = null,
    var givenName: String? = null,
    var familyName: String? = null,
    var preferredLanguage: String? = null,
    var country: String? = null,
    var displayName: String? = null,
    var fullName: String? = null,
    var optedInToUserRelationship: Boolean = false,
    var invitePending: Boolean = false,
    var isFsConsultant: Boolean = false,
    var isRecentContact: Boolean = false,
    var relationshipDescription: String? = null,
    var relationshipPath: ArrayList<RelationshipElement>?,
    var lruTime: Long
) {
    // Placeholder entry keyed only by the CIS user id; it is expired from the start.
    constructor(cisUserId: String) : this(
        cisUserId = cisUserId,
        contributorId = cisUserId,
        patronId = null,
        contactName = "",
        email = null,
        phoneNumber = null,
        givenName = null,
        familyName = null,
        preferredLanguage = null,
        country = null,
        displayName = null,
        fullName = null,
        optedInToUserRelationship = false,
        invitePending = false,
        isFsConsultant = false,
        isRecentContact = false,
        relationshipDescription = null,
        relationshipPath = null,
        lruTime = 0L
    )

    /**
     * Copies every profile field from the model, takes patronId from the caller, and sets both
     * consultant and recent-contact flags to false because the model has no such values.
     */
    constructor(model: ContributorData, patronId: Long?) : this(
        cisUserId = model.cisId,
        contributorId = model.cpUserId,
        patronId = patronId,
        contactName = model.contactName,
        email = model.email,
        phoneNumber = model.phoneNumber,
        givenName = model.givenName,
        familyName = model.familyName,
        preferredLanguage = model.preferredLanguage,
        country = model.country,
        displayName = model.displayName,
        fullName = model.fullName,
        optedInToUserRelationship = model.optedInToUserRelationship,
        invitePending = model.invitePending,
        isFsConsultant = false,
        isRecentContact = false,
        relationshipDescription = model.relationshipDescription,
        relationshipPath = model.relationshipPath,
        lruTime = System.currentTimeMillis()
    )

    /**
     * The contact's id becomes both the CIS user id key and the source of contributorId via
     * cpUserId, while patronId, preferredLanguage, country, fullName and relationshipPath stay
     * null.
     */
    constructor(contact: MessageContactsEntity.Contact, isFsConsultant: Boolean, isRecentContact: Boolean) : this(
        cisUserId = contact.id,
        contributorId = contact.cpUserId,
        patronId = null,
        contactName = contact.contactName,
        email = contact.email,
        phoneNumber = contact.phoneNumber,
        givenName = contact.givenName,
        familyName = contact.familyName,
        preferredLanguage = null,
        country = null,
        displayName = contact.displayName,
        fullName = null,
        optedInToUserRelationship = contact.optedInToUserRelationship,
        invitePending = contact.invitePending,
        isFsConsultant = isFsConsultant,
        isRecentContact = isRecentContact,
        relationshipDescription = contact.relationshipDescription,
        relationshipPath = null,
        lruTime = System.currentTimeMillis()
    )

    /**
     * The window is 86,400,000 ms, so a stamp made 25 hours ago gives a difference of 90,000,000,
     * which is greater than the window, and returns true.
     */
    fun isExpired() = System.currentTimeMillis() - lruTime > 24 * 60 * 60 * 1000

    fun toContributorModel() = ContributorModel(this)
}
