/*
 * Five counts, all non-null Ints without defaults, so JSON must supply each one.
 */
package org.welraria.mobile.tree.client.pedigree.person

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummaryCountsDto(
    val sourcesCount: Int,
    val photosCount: Int,
    val storiesCount: Int,
    val researchSuggestionCount: Int,
    val dataProblemCount: Int,
)
