/*
 * Describes one group member: groupId and memberCisId are required, and the sharing, status,
 * notification, date, naming and portrait fields are optional.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupMemberDto(
    val groupId: String,
    val personSharingAccepted: Boolean?,
    val recommendedPersonId: String?,
    val memberCisId: String,
    val status: String?,
    val notifyOnJoin: Boolean?,
    val createDate: String?,
    val contactName: String?,
    val userProfileName: String?,
    val portraitUrl: String?
)
