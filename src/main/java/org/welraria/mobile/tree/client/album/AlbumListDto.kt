/*
 * Holds an album count and a list of album entries; both have defaults.
 */
package org.welraria.mobile.tree.client.album

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AlbumListDto(
  val count: Long = 0,
  val album: List<AlbumDto> = emptyList()
)
