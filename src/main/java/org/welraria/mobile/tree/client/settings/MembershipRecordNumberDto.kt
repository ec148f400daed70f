package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonClass

/**
 * mrn is nullable with no default; an absent key reads as null.
 */
@JsonClass(generateAdapter = true)
data class MembershipRecordNumberDto(
    val mrn: String?
)
