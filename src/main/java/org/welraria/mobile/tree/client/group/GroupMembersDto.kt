/*
 * Wraps a list of GroupMemberDto under a single members key.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupMembersDto(
    val members: List<GroupMemberDto>
)
