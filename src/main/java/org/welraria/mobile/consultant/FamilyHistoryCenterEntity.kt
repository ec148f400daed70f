package org.welraria.mobile.consultant

data class FamilyHistoryCenterEntity(val name: String,
                                     val nameLocal: String,
                                     val unitNumber: Int,
                                     val phoneNumber: String?,
                                     val address: AddressEntity,
                                     val hours: String?,
                                     val closures: String?) {

    /**
     * The center's four street lines go into AddressEntity, whose other parts the center does not
     * carry; phoneNumber, hours and closures share type String?, so their order must match.
     */
    constructor(familyHistoryCenter: FamilyHistoryCenter) : this(
            familyHistoryCenter.name,
            familyHistoryCenter.nameLocal,
            familyHistoryCenter.unitNumber,
            familyHistoryCenter.phoneNumber,
            AddressEntity(familyHistoryCenter.street1, familyHistoryCenter.street2, familyHistoryCenter.street3,
                    familyHistoryCenter.street4, null, null, null, null, null),
            familyHistoryCenter.hours,
            familyHistoryCenter.closures
    )

    /**
     * Puts the address back as the center's street lines, so the result carries no entity types.
     */
    fun toFamilyHistoryCenter(): FamilyHistoryCenter {
        return FamilyHistoryCenter(
                name,
                nameLocal,
                address.street1,
                address.street2,
                address.street3,
                address.street4,
                unitNumber,
                phoneNumber,
                hours,
                closures
        )
    }
}
