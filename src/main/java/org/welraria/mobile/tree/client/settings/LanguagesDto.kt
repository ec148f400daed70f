package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonClass

/**
 * primary is nullable with no default; an absent key reads as null.
 */
@JsonClass(generateAdapter = true)
data class LanguagesDto(
    val primary: RedactableStringDto?
)
