/*
 * Holds a postal address as eleven nullable strings, each optional in the JSON, and asks Moshi to
 * generate the adapter that reads and writes it.
 */
package org.welraria.mobile.tree.client.familysearchcenter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CenterAddressDto(
    public val city: String?,
    public val country: String?,
    public val countryCode: String?,
    public val countryCode2: String?,
    public val county: String?,
    public val neighborhood: String?,
    public val state: String?,
    public val stateCode: String?,
    public val street: String?,
    public val street2: String?,
    public val zip: String?,
)
