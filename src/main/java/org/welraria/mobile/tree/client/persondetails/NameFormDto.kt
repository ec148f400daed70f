/*
 * Holds one name form: language, full text, two optional lists of name parts, and script, tag,
 * order and separator strings, each defaulting to null.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NameFormDto(
    val lang: String? = null,
    val fullText: String? = null,
    val nameParts: List<NamePartDto>? = null,
    val parts: List<NamePartDto>? = null,
    val ctScript: String? = null,
    val langtag: String? = null,
    val order: String? = null,
    val separator: String? = null,
)
