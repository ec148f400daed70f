/*
 * Holds a reference's type and URI for JSON, with type defaulting to SOURCE and the URI to empty.
 */
package org.welraria.mobile.domain.sources

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

const val SOURCE_ENTITY_REF_TYPE = "SOURCE"

@JsonIgnoreProperties(ignoreUnknown = true)
class EntityRefValue {
    var type: String = SOURCE_ENTITY_REF_TYPE
    var uri: String = ""
}
