/*
 * Holds one portrait record that PortraitDtoJsonAdapter reads from and writes to JSON. Twelve
 * fields are required, while reason, _links, contributorCisUserId and lastModifiedTime have
 * defaults that are used when the JSON omits them.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PortraitDto (
    val id: String,
    val pid: String,
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
    val rotation: Int,
    val processingStateModel: String,
    val screeningStateModel: String,
    val srcArtifactId: Long,
    val hash: String,
    val mediaType: String,
    val reason: String? = null,
    val _links: PortraitLinksDto? = null,
    var contributorCisUserId: String = "",
    var lastModifiedTime: Long? = null
)
