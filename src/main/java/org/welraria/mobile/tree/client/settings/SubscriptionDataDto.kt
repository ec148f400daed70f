/*
 * Maps each channel key (EMAIL, MAILBOX, SMS) to a nullable map from string keys to
 * SubscriptionItemDto entries.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SubscriptionDataDto(
  @Json(name = "EMAIL")
  val email: Map<String, SubscriptionItemDto>?,
  @Json(name = "MAILBOX")
  val mailbox: Map<String, SubscriptionItemDto>?,
  @Json(name = "SMS")
  val sms: Map<String, SubscriptionItemDto>?,
)
