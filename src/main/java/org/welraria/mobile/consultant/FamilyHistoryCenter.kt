/*
 * Holds one family history center; names are required, while street lines, phone, hours and
 * closures may be null.
 */
package org.welraria.mobile.consultant

data class FamilyHistoryCenter(
        val name: String,
        val nameLocal: String,
        val street1: String?,
        val street2: String?,
        val street3: String?,
        val street4: String?,
        val unitNumber: Int,
        val phoneNumber: String?,
        val hours: String?,
        val closures: String?)
