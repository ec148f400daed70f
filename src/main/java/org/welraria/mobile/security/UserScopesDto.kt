/*
 * Holds two nullable, read-only lists of scope strings: soi and soiPlus.
 */
package org.welraria.mobile.security

data class UserScopesDto(
    val soi: List<String>?,
    val soiPlus: List<String>?
)
