/*
 * Serializable kinship detail for a relative; the ancestor, co-parent and parent ids may be null,
 * while the descriptive strings may not.
 */
package org.welraria.mobile.domain

import java.io.Serializable

data class RaeRelativeSummary(
  val kinshipDegree: Int,
  val kinshipDescriptor: String,
  val commonAncestorPersonId: String?,
  val userParentId: String?,
  val line: String,
  val commonAncestorCoParentId: String?,
  val relationshipDescription: String,
  val pathSummary: String
) : Serializable {}
