/*
 * Carries one group invite's ids, group name, expiry flag and optional response code for JSON
 * mapping.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupInviteDetailsDto(
    val groupId: String,
    val groupName: String,
    val inviterCisId: String,
    val inviteId: String,
    val expired: Boolean,
    val responseCode: Int?
)
