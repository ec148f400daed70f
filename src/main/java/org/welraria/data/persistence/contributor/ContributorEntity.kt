/*
 * Holds one cached contributor record: identity, contact details, names, country and state
 * coordinates, relationship flags, and an lruTime stamp that isExpired checks against the system
 * clock in milliseconds.
 */
package org.welraria.data.persistence.contributor

/**
 * Nullable parameters without defaults, such as patronId, portraitUrl, the location fields and
 * relationshipPath, must still be passed explicitly, as must lruTime; an entry whose lruTime is
 * exactly 86,400,000 ms old is not yet expired, because the comparison is strictly greater.
 */
data class ContributorEntity(
    val cisUserId: String,
    val contributorId: String,
    val patronId: Long?,
    val contactName: String,
    val email: String? = null,
    val phoneNumber: String? = null,
    val givenName: String? = null,
    val familyName: String? = null,
    val preferredLanguage: String? = null,
    val profileName: String? = null,
    val fullName: String? = null,
    val portraitUrl: String?,
    val countryName: String?,
    val countryFullName: String?,
    val countryLatitude: Float?,
    val countryLongitude: Float?,
    val stateOrProvinceName: String?,
    val stateOrProvinceFullName: String?,
    val stateOrProvinceLatitude: Float?,
    val stateOrProvinceLongitude: Float?,
    val optedInToUserRelationship: Boolean = false,
    val invitePending: Boolean = false,
    val isFsConsultant: Boolean = false,
    val isRecentContact: Boolean = false,
    val isContact: Boolean = false,
    val relationshipDescription: String? = null,
    val relationshipPath: String?,
    val lruTime: Long,
) {
    // Entries older than 24 hours are considered stale
    fun isExpired() = System.currentTimeMillis() - lruTime > 86400000L

    /**
     * The constant's string equals the cisUserId property name, so renaming that property leaves
     * this value unchanged.
     */
    companion object {
        /**
         * Column of the contributor's CIS user id, the table's primary key.
         */
        const val CONTRIBUTOR_CIS = "cisUserId"
    }
}
