/*
 * Groups the four optional named links of a portrait, each of which is null when the JSON lacks
 * it.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PortraitLinksDto(
    var thumbSquare: PortraitLinkDto? = null,
    var thumbIcon: PortraitLinkDto? = null,
    var original: PortraitLinkDto? = null,
    var self: PortraitLinkDto? = null
)
