/*
 * Holds an event's date strings and sort values read from JSON; Jackson skips any unknown fields.
 */
package org.welraria.mobile.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class SourceEvent(
    var eventDate: String? = null,
    var displayDate: String? = null,
    var sortYear: String? = null,
    var sortKey: String? = null
) : Serializable
