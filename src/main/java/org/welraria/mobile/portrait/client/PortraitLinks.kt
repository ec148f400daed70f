/*
 * Nullable links of a PortraitModel, one per image variant plus self.
 */
package org.welraria.mobile.portrait.client

import java.io.Serializable

data class PortraitLinks(
    var thumbSquare: Link?,
    var thumbIcon: Link?,
    var original: Link?,
    var self: Link?
) : Serializable
