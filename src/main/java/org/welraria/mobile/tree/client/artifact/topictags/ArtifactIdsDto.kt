/*
 * Wraps the required list of artifact id entries under the key artifact.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ArtifactIdsDto(val artifact: List<ArtifactIdDto>)
