/*
 * Holds one consultant's names, contact details, role, position and unit. Only email, phoneNumber,
 * positionNameLocal and cisId may be null.
 */
package org.welraria.mobile.tree.client.consultant

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsultantDto(
    val displayName: String,
    val displayNameLocal: String,
    val email: String?,
    val phoneNumber: String?,
    val roleId: Int,
    val positionType: String,
    val positionNameLocal: String?,
    val positionName: String,
    val unitNameLocal: String,
    val unitNameLatin: String,
    val cisId: String?,
    val cmisId: String,
)
