/*
 * Describes a link to a source entity, with attribution, the conclusion types and ids it affects,
 * and the referenced value; every field starts non-null.
 */
package org.welraria.mobile.domain.sources

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import org.welraria.mobile.domain.Attribution

@JsonIgnoreProperties(ignoreUnknown = true)
class SourceEntityRef {
    var attribution: Attribution = Attribution()
    var affectedConclusionTypes: List<String> = emptyList()
    var affectedConclusionIds: List<String> = emptyList()
    var value: EntityRefValue = EntityRefValue()
}
