/*
 * Holds the gender, lifespan and name as ready-to-show strings.
 */
package org.welraria.mobile.data

data class Display(
        val gender: String,
        val lifespan: String,
        val name: String
)
