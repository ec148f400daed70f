/*
 * Pairs a ContactDto with an optional ContributorData before conversion to an entity.
 */
package org.welraria.mobile.contacts

import org.welraria.mobile.contributor.ContributorData

data class ContactWithContributorDto(
    val contact: ContactDto,
    val contributor: ContributorData?
)
