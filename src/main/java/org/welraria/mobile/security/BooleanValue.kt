/*
 * Wraps a single boolean so it can be sent as a JSON request body.
 */
package org.welraria.mobile.security

data class BooleanValue(
    var value: Boolean
)
