/*
 * Event record whose two fields have defaults, so either JSON key may be absent.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastPublicEventDto(
    val contributorCisUserId: String = "",
    val timestamp: String? = null,
)
