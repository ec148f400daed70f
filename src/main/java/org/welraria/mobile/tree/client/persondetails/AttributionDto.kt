/*
 * Holds change metadata whose fields are all optional and default to null, so an empty JSON object
 * is valid.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttributionDto(
    val changeMessage: String? = null,
    val contributor: ContributorIdDto? = null,
    val submitter: SubmitterDto? = null,
    val modified: String? = null,
    val modifiedDateNormalized: List<NormalizedDateDto>? = null,
)
