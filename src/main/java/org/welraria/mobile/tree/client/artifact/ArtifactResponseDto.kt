/*
 * Holds nullable info, uploadUrl and artifact plus a non-null success flag; no property has a
 * default.
 */
package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ArtifactResponseDto(
    public val info: String?,
    public val uploadUrl: String?,
    public val artifact: ArtifactDto?,
    public val success: Boolean
)
