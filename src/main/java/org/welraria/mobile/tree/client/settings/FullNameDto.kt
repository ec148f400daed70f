/*
 * Pairs a given name and a surname, each a nullable RedactableStringDto.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FullNameDto(
    val givenName: RedactableStringDto?,
    val surname: RedactableStringDto?
)
