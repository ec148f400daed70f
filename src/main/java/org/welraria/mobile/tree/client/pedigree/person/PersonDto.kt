/*
 * Carries one person's fields as read from JSON: only id must appear, missing displayName2,
 * displayName3 and additionalProperties become null, and a missing gender becomes UNKNOWN.
 */
package org.welraria.mobile.tree.client.pedigree.person

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonDto(
    val id: String,
    val displayName: String?,
    val displayName2: String? = null,
    val displayName3: String? = null,
    val givenNames: String?,
    val surname: String?,
    val nameOrder: String?,
    val nameSeparator: String?,
    val gender: String? = "UNKNOWN",
    val lifespan: String?,
    val living: Boolean?,
    val visibleToAll: Boolean?,
    val readOnly: Boolean?,
    val additionalProperties: AdditionalPropertiesDto? = null,
)
