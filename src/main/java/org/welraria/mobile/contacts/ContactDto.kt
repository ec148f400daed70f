/*
 * Gson-parsed form of one contact, matching Contact except that it nests a RelativeSummaryDto.
 */
package org.welraria.mobile.contacts

data class ContactDto (
    val cisId: String,
    val name: String,
    val location: ContactLocation,
    val portraitUrl: String,
    val lastUpdated: Int,
    val relativeSummary: RelativeSummaryDto?
)
