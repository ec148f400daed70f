/*
 * Groups found artifacts with their count, total count and next start; only nextLink can be
 * reassigned.
 */
package org.welraria.mobile.memories.find

import java.util.ArrayList

data class FindArtifactsData(
    val artifacts: ArrayList<FindArtifactData>?,
    val count: Int,
    val totalCount: Long,
    val nextStart: Long,
    var nextLink: String?
)
