/*
 * Carries a memoryUrl and a reason, both required non-null strings.
 */
package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportArtifactAbuseDto (
    val memoryUrl: String,
    val reason: String)
