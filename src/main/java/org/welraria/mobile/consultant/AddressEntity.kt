/*
 * Mirrors Address part for part, so an address can move both ways between the JSON model and the
 * entity form with nothing lost.
 */
package org.welraria.mobile.consultant

data class AddressEntity(val street1: String?,
                         val street2: String?,
                         val street3: String?,
                         val street4: String?,
                         val city: String?,
                         val district: String?,
                         val province: String?,
                         val zip: String?,
                         val country: String?) {

    /**
     * Copies each part by position; all nine parameters are String?, so swapping two would still
     * compile.
     */
    constructor(address: Address) : this(
            address.street1,
            address.street2,
            address.street3,
            address.street4,
            address.city,
            address.district,
            address.province,
            address.zip,
            address.country
    )

    /**
     * Builds a new Address from the same nine parts, the inverse of the secondary constructor.
     */
    fun toAddress(): Address {
        return Address(
                street1,
                street2,
                street3,
                street4,
                city,
                district,
                province,
                zip,
                country
        )
    }
}
