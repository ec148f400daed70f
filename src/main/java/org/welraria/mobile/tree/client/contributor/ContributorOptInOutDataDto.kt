/*
 * Non-null id with opt-in and expiry Long times; Moshi generates its JSON adapter.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributorOptInOutDataDto(
  val cisId: String,
  val optInTime: Long,
  val expireTime: Long
)
