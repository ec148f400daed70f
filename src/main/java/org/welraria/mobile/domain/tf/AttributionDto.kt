/*
 * Carries the optional change message of an attribution.
 */
package org.welraria.mobile.domain.tf

data class AttributionDto(
    val changeMessage: String?,
)
