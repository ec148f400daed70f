/*
 * Holds one artifact id and its visibility, both required strings.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ArtifactIdDto(val artifactId: String, val visibility: String)
