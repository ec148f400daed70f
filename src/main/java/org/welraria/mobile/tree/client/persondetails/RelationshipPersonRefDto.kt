/*
 * A Moshi-serialised reference from a relationship to a person: a required ValueDto plus optional
 * conclusion metadata that defaults to null.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelationshipPersonRefDto(
    val conclusionId: String? = null,
    val attribution: AttributionDto? = null,
    val commandUuid: String? = null,
    val conclusionType: String? = null,
    val value: ValueDto,
    val valueHash: String? = null,
    val schemaVersion: String? = null,
)
