/*
 * Carries eleven nullable address fields; it is Serializable because FamilyHistoryCenterModel,
 * itself Serializable, holds it as a field.
 */
package org.welraria.mobile.centers.clients

import java.io.Serializable

data class CenterAddress(
    val city: String?,
    val country: String?,
    val countryCode: String?,
    val countryCode2: String?,
    val county: String?,
    val neighborhood: String?,
    val state: String?,
    val stateCode: String?,
    val street: String?,
    val street2: String?,
    val zip: String?
) : Serializable
