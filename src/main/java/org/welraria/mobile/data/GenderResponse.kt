package org.welraria.mobile.data

/**
 * A person's gender as the history feed gives it: a GEDCOM X type URI such as
 * "http://gedcomx.org/Female".
 */
data class GenderResponse(
    val type: String
)
