/*
 * Holds one fact's id, value, display date, place and type as read from JSON, ignoring unknown
 * fields.
 */
package org.welraria.mobile.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class SourceFact(
    var id: Int = 0,
    var value: String? = null,
    var displayDate: String? = null,
    var displayPlace: String? = null,
    var factType: String = ""
) : Serializable
