/*
 * Pairs a cisId with a cpUserId. Both are required and neither may be null.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AliasDataDto(
    val cisId: String,
    val cpUserId: String,
)
