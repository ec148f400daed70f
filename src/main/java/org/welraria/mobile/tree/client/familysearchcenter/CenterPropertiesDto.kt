/*
 * Holds a center's description, hours, URL and numeric extent list, mapped by @Json to capitalized
 * JSON keys such as "Description".
 */
package org.welraria.mobile.tree.client.familysearchcenter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CenterPropertiesDto(
    @Json(name = "Description")
    public val description: String?,
    @Json(name = "Hours")
    public val hours: String?,
    @Json(name = "Url")
    public val url: String?,
    @Json(name = "Extent")
    public val extent: List<Double?>?,
)
