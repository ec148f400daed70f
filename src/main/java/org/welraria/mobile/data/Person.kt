/*
 * Holds a person's id along with display data and gender.
 */
package org.welraria.mobile.data

data class Person(
    val display: Display,
    val gender: GenderResponse,
    val id: String
)
