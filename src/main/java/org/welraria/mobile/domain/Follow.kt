package org.welraria.mobile.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data object representing the current follow state for a person.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Follow constructor(
        @param:JsonProperty("watcherId") val watcherId: String,
        @param:JsonProperty("personId") val personId: String,
        @param:JsonProperty("followable") val followable: Boolean,
        @param:JsonProperty("following") val following: Boolean) {

}
