/*
 * Serves as a RaeUiSpinnerItem; count is relativeCount as text, so 7 becomes "7".
 */
package org.welraria.mobile.domain

data class RaeAncestor(
  val personId: String,
  override val name: String,
  val gender: String,
  val relationshipDescription: String,
  val relativeCount: Int
) : RaeUiSpinnerItem {
  override val count: String
    get() = relativeCount.toString()
}
