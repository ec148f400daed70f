/*
 * JSON model of one fact: conclusionType and value are required and non-null, and preferred
 * defaults to null.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FactDto(
        val conclusionType: String,
        val value: ConclusionValueDto,
        val conclusionId: String?,
        val attribution: AttributionDto?,
        val preferred: Boolean? = null)
