/*
 * Pairs a Contact with its ContributorModel, which may be absent.
 */
package org.welraria.mobile.contacts

import org.welraria.mobile.contributor.ContributorModel

data class ContactWithContributor(
    val contact: Contact,
    val contributor: ContributorModel?
)
