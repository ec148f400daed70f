/*
 * Wraps a single in-person-only flag as an immutable value.
 */
package org.welraria.mobile.domain

data class InPersonOnlyValue(
    val inPersonOnly: Boolean
)
