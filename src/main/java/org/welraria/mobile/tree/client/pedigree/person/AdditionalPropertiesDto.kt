/*
 * Holds extra person details from JSON; hasHints and possibleDuplicates default to false, and
 * summaryCounts must be present.
 */
package org.welraria.mobile.tree.client.pedigree.person

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalPropertiesDto(
    val birthCountry: String?,
    val templeStatus: String?,
    val hasHints: Boolean = false,
    val possibleDuplicates: Boolean = false,
    val summaryCounts: SummaryCountsDto,
    val portraitUrl: String?,
)
