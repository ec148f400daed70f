package org.welraria.mobile.consultant

data class FamilyHistoryConsultantEntity(val displayName: String,
                                         val email: String?,
                                         val phoneNumber: String?,
                                         val cisId: String?,
                                         val roleId: String) {

    /**
     * displayName and roleId must be non-null; email, phoneNumber and cisId are all String?, so
     * positional order matters.
     */
    constructor(familyHistoryConsultant: FamilyHistoryConsultant) : this(
            familyHistoryConsultant.displayName,
            familyHistoryConsultant.email,
            familyHistoryConsultant.phoneNumber,
            familyHistoryConsultant.cisId,
            familyHistoryConsultant.roleId.toString()
    )

    fun toFamilyHistoryConsultant(): FamilyHistoryConsultant {
        return FamilyHistoryConsultant(
                displayName,
                email,
                phoneNumber,
                cisId,
                roleId
        )
    }
}
