/*
 * Mutable, nullable error and description strings, named to match snake_case keys.
 */
package org.welraria.mobile.security

data class LoginErrorDto(
    var error: String?,
    var error_description: String?
)
