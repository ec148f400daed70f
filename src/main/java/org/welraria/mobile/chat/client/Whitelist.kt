/*
 * Wraps a list of strings as one immutable value.
 */
package org.welraria.mobile.chat.client

data class Whitelist(
    val results: List<String>
)
