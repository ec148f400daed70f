/*
 * Identifies a person by a required, non-null ID string.
 */
package org.welraria.mobile.domain.tf

data class PersonRef(
    val personId: String
)
