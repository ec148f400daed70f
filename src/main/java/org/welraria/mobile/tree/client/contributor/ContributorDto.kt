/*
 * Wraps a ContributorDataDto with the user's relationship flags; only the expiry time has a
 * default, 0L.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributorDto(
  val userOptedInToUserRelationship: Boolean,
  val userOptedInExpireTime: Long? = 0L,
  val userInvitePending: Boolean,
  val contributor: ContributorDataDto
)
