/*
 * Serializable pair of a place name's text and its language; both may be null.
 */
package org.welraria.mobile.domain.tf

import java.io.Serializable

/**
 * One name of a standard place, with the language it is in.
 */
class PlaceName : Serializable {
    var lang: String? = null
    var value: String? = null
}
