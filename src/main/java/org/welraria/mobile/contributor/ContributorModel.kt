/*
 * Describes a contributor with identity, contact details, location, relationship data and flags,
 * and the whole model is Serializable. A secondary constructor merges a consultant item with an
 * optional existing model. isContactable derives from the user id prefix.
 */
package org.welraria.mobile.contributor

import java.io.Serializable
import org.welraria.mobile.contact.ContactUsListFragment
import org.welraria.mobile.domain.RelationshipElement

data class ContributorModel (
    val cisUserId: String,
    val contributorId: String,
    val contactName: String,
    val profileName: String?,
    val email: String? = null,
    val phoneNumber: String? = null,
    val portraitUrl: String?,
    val location: ContributorLocation?,
    val optedInToUserRelationship: Boolean,
    val invitePending: Boolean,
    val isContact: Boolean,
    val relationshipDescription: String? = null,
    val relationshipPath: ArrayList<RelationshipElement>?
) : Serializable {
    /**
     * Consultant email and phone take priority over the model's values. Other fields come from the
     * model, or fall back to empty strings, null or false, so a null model gives profileName ""
     * and all three flags false.
     */
    constructor(
        consultant: ContactUsListFragment.ConsultantItem,
        contributorModel: ContributorModel?
    ) : this(
        cisUserId = consultant.cisId ?: "",
        contributorId = contributorModel?.contributorId ?: "",
        contactName = consultant.name,
        profileName = contributorModel?.profileName ?: "",
        email = consultant.email ?: contributorModel?.email,
        phoneNumber = consultant.phone ?: contributorModel?.phoneNumber,
        portraitUrl = contributorModel?.portraitUrl,
        location = contributorModel?.location,
        optedInToUserRelationship = contributorModel?.optedInToUserRelationship ?: false,
        invitePending = contributorModel?.invitePending ?: false,
        isContact = contributorModel?.isContact ?: false,
        relationshipDescription = contributorModel?.relationshipDescription,
        relationshipPath = contributorModel?.relationshipPath
    )

    /**
     * A null consultant cisId becomes "" here, so merged instances like that return false.
     */
    val isContactable: Boolean
        get() = cisUserId.startsWith("cis.user.")
}
