/*
 * Holds one contact method's eight nullable fields; only receiveText has a default, null, which
 * the adapter's mask tracks.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactMethodDto(
    val method: String?,
    val type: String?,
    val value: String?,
    val visibility: String?,
    val verified: String?,
    val country: String?,
    val receiveText: Boolean? = null,
    val preferredUsages: List<String?>?
)
