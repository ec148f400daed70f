/*
 * Holds one normalized form of a date with an optional language.
 */
package org.welraria.mobile.domain.tf

import java.io.Serializable

class NormalizedDate: Serializable {
    var lang: String? = null
    var value: String = ""
}
