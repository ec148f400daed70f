/*
 * Holds one consultant from a ConsultantsResponse list; email, phoneNumber and cisId may be null,
 * every other field is required.
 */
package org.welraria.mobile.consultant

data class FamilyHistoryConsultant(
        val displayName: String,
        val email: String?,
        val phoneNumber: String?,
        val roleId: Int,
        val positionType: String,
        val positionNameLocal: String,
        val positionName: String,
        val unitNameLocal: String,
        val unitNameLatin: String,
        val cisId: String?,
        val cmisId: String)
