/*
 * Carries one link object whose href may be absent or null.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PortraitLinkDto(
    var href: String? = null
)
