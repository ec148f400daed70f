package org.welraria.mobile.chat.client

/**
 * Portrait only wraps Links, and the image URIs live there.
 */
data class Portrait(
    val links: Links
)
