package org.welraria.mobile.consultant

data class FamilyHistoryCenterEntity(val name: String,
                                     val unitNumber: Int,
                                     val phoneNumber: String?,
                                     val address: AddressEntity,
                                     val hours: String?,
                                     val closures: String?) {

    /**
     * Nested address is converted to AddressEntity; phoneNumber, hours and closures share type
     * String?, so their order must match.
     */
    constructor(familyHistoryCenter: FamilyHistoryCenter) : this(
            familyHistoryCenter.name,
            familyHistoryCenter.unitNumber,
            familyHistoryCenter.phoneNumber,
            AddressEntity(familyHistoryCenter.address),
            familyHistoryCenter.hours,
            familyHistoryCenter.closures
    )

    /**
     * Rebuilds the nested Address too, so the result carries no entity types.
     */
    fun toFamilyHistoryCenter(): FamilyHistoryCenter {
        return FamilyHistoryCenter(
                name,
                unitNumber,
                phoneNumber,
                address.toAddress(),
                hours,
                closures
        )
    }
}
