/*
 * Carries the same kinship fields as a Java-serializable value, except that kinshipDegree is a
 * required Int here.
 */
package org.welraria.mobile.contacts

import java.io.Serializable

data class RelativeSummaryDto(
    val kinshipDegree: Int,
    val kinshipDescriptor: String?,
    val commonAncestorPersonId: String?,
    val userParentId: String?,
    val line: String?,
    val commonAncestorCoParentId: String?,
    val relationshipDescription: String?,
    val pathSummary: String?
) : Serializable
