/*
 * Holds one suggestion entry: a numeric id read as Double, a name and a type.
 */
package org.welraria.mobile.tree.client.familysearchcenter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CenterSuggestionDto(
    public val id: Double?,
    public val name: String?,
    public val type: String?,
)
