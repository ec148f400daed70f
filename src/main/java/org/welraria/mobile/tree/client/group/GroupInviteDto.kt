/*
 * Pairs an invite link with the subject and body text for it.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupInviteDto(
    val inviteLink: String,
    val subject: String,
    val body: String
)
