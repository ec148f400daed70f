/*
 * Album record read by Moshi. Every property except contributorCisUserId has a default, so JSON
 * lacking that key fails to parse. An absent creationDatetime takes the current time when the
 * object is built.
 */
package org.welraria.mobile.tree.client.album

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AlbumDto(
    val id: Long = 0L,
    val name: String? = null,
    val description: String? = null,
    val contributorPatronId: Long = 0L,
    val contributorCisUserId: String,
    val restrictionState: String? = null,
    val creationDatetime: Long = System.currentTimeMillis(),
    val slug: String? = null,
    val thumbUrl: String? = null,
    val thumbSquareUrl: String? = null,
    val thumbIconUrl: String? = null,
    val artifactCount: Long = 0L,
    val visitCount: Long = 0L,
    val seoIndexable: Boolean = false,
    val favorite: Boolean = false,
    val editableByCaller: Boolean = false,
    val uploaderId: Long = 0L
)
