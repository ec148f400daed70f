/*
 * Holds a nullable list of group summaries plus an optional default tree id, both defaulting to
 * null.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserGroupSummariesDto (
    var memberSummaries :List<UserGroupSummaryDto>? = null ,
    var defaultTreeId: String? = null
)
