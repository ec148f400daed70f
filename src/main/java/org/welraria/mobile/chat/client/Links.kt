package org.welraria.mobile.chat.client

/**
 * Three URI strings for one image, all declared non-null.
 */
data class Links(
    val originalUri: String,
    val thumb200sUri: String,
    val thumb64Uri: String
)
