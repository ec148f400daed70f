/*
 * Carries an error message, a response code and optionally the URL involved.
 */
package org.welraria.mobile.store

data class FetcherException(
    override val message: String,
    val responseCode: Int,
    val url: String? = null
): Exception(message)
