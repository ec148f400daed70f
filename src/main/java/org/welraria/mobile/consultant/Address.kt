/*
 * Holds a postal address read from JSON as nine optional text parts, four of them street lines.
 */
package org.welraria.mobile.consultant

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Jackson skips JSON properties that match no field here instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Address(val street1: String?,
                   val street2: String?,
                   val street3: String?,
                   val street4: String?,
                   val city: String?,
                   val district: String?,
                   val province: String?,
                   val zip: String?,
                   val country: String?)
