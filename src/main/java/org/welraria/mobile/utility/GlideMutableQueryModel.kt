/*
 * Data class pairing a url string with a mutableParams list.
 */
package org.welraria.mobile.utility

data class GlideMutableQueryModel(
    val url: String,
    val mutableParams: List<String>
)
