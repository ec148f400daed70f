/*
 * Tags a source reference with a type string; both ids default to zero.
 */
package org.welraria.mobile.domain.sources

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class SourceTag : Serializable {
    var id: Long = 0
    var sourceReferenceId: Long = 0
    /**
     * The JSON field named resource is exposed here as type.
     */
    @JsonProperty("resource")
    var type: String = ""
}
