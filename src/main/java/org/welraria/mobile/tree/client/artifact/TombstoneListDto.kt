package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.JsonClass

/**
 * tombstones is optional: an absent key and a JSON null both leave it null.
 */
@JsonClass(generateAdapter = true)
data class TombstoneListDto(
    val tombstones: List<TombstoneDto>? = null
)
