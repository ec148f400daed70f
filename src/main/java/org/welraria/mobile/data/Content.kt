/*
 * Data holder that wraps a single Gedcomx object.
 */
package org.welraria.mobile.data

data class Content(
        val gedcomx: Gedcomx
)
