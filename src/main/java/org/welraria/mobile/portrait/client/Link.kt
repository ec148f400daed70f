/*
 * Wraps a single nullable href, used for each entry of PortraitLinks.
 */
package org.welraria.mobile.portrait.client

data class Link(
    var href: String?
)
