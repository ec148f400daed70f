/*
 * Holds one conclusion value whose fifteen fields are all optional and default to null. They cover
 * name forms, date, place, user-defined type and value, person and space ids, parent and
 * generation data, and a preferred flag.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConclusionValueDto(
    val conclusionId: String? = null,
    val type: String? = null,
    val ctStyle: String? = null,
    val nameForms: List<NameFormDto>? = null,
    val date: DateDto? = null,
    val place: PlaceDto? = null,
    val userDefinedType: String? = null,
    val userDefinedDataType: String? = null,
    val value: String? = null,
    val personId: String? = null,
    val spaceId: String? = null,
    val parentType: String? = null,
    val generationNumber: Int? = null,
    val associatedParent: String? = null,
    val preferred: Boolean? = null,
)
