/*
 * Nullable address parts that Room flattens into columns of the family history center row,
 * serializable along with that entity.
 */
package org.welraria.data.persistence.centers

import androidx.room.ColumnInfo
import java.io.Serializable

/**
 * These column names land in the embedding table, so they must not clash with the entity's own
 * columns or with those of CenterProperties.
 */
data class CenterAddress(
    @ColumnInfo(name = "ca_city") val city: String?,
    @ColumnInfo(name = "ca_country") val country: String?,
    @ColumnInfo(name = "ca_country_code") val countryCode: String?,
    @ColumnInfo(name = "ca_country_code2") val countryCode2: String?,
    @ColumnInfo(name = "ca_county") val county: String?,
    @ColumnInfo(name = "neighborhood") val neighborhood: String?,
    @ColumnInfo(name = "state") val state: String?,
    @ColumnInfo(name = "ea_state_code") val stateCode: String?,
    @ColumnInfo(name = "ca_street") val street: String?,
    @ColumnInfo(name = "ca_street2") val street2: String?,
    @ColumnInfo(name = "ca_zip") val zip: String?
) : Serializable
