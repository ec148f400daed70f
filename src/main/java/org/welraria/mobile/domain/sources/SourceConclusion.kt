/*
 * Links a source reference id to a conclusion id, with its own id, read from JSON while ignoring
 * unknown fields.
 */
package org.welraria.mobile.domain.sources

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class SourceConclusion : Serializable {
    var id: Long = 0
    var sourceReferenceId: Long = 0
    var conclusionId: String = ""
}
