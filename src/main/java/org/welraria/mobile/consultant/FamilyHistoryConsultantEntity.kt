package org.welraria.mobile.consultant

data class FamilyHistoryConsultantEntity(val displayName: String,
                                         val email: String?,
                                         val phoneNumber: String?,
                                         val cisId: String?,
                                         val roleId: String,
                                         val positionType: String,
                                         val positionNameLocal: String,
                                         val positionName: String,
                                         val unitNameLocal: String,
                                         val unitNameLatin: String,
                                         val cmisId: String) {

    /**
     * displayName, roleId and the position, unit and cmisId fields must be non-null; email,
     * phoneNumber and cisId are all String?, so positional order matters.
     */
    constructor(familyHistoryConsultant: FamilyHistoryConsultant) : this(
            familyHistoryConsultant.displayName,
            familyHistoryConsultant.email,
            familyHistoryConsultant.phoneNumber,
            familyHistoryConsultant.cisId,
            familyHistoryConsultant.roleId.toString(),
            familyHistoryConsultant.positionType,
            familyHistoryConsultant.positionNameLocal,
            familyHistoryConsultant.positionName,
            familyHistoryConsultant.unitNameLocal,
            familyHistoryConsultant.unitNameLatin,
            familyHistoryConsultant.cmisId
    )

    /**
     * Gives the consultant back in its own parameter order, with roleId as the Int it was stored
     * from.
     */
    fun toFamilyHistoryConsultant(): FamilyHistoryConsultant {
        return FamilyHistoryConsultant(
                displayName,
                email,
                phoneNumber,
                roleId.toInt(),
                positionType,
                positionNameLocal,
                positionName,
                unitNameLocal,
                unitNameLatin,
                cisId,
                cmisId
        )
    }
}
