/*
 * Pairs two integer limits, groups per user and admins per group, for JSON mapping.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupLimitsDto(
    val maxGroupsPerUser: Int,
    val maxAdminsPerGroup: Int
)
