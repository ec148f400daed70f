/*
 * Describes one center with its address, coordinates, contact details, properties and distance.
 * Type is the only non-null field, so JSON without it cannot be read.
 */
package org.welraria.mobile.tree.client.familysearchcenter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class WelraRiaCenterDto(
    public val address: CenterAddressDto?,
    public val addressFormatted: String?,
    public val coordinates: List<Double?>?,
    public val id: Int?,
    public val name: String?,
    public val phone: String?,
    public val properties: CenterPropertiesDto?,
    public val type: String,
    public val distance: Int?,
)
