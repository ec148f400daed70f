/*
 * Serializable value for one relative; only the opt-in timestamp is mutable, and the generated
 * equals and hashCode include it.
 */
package org.welraria.mobile.domain

import java.io.Serializable

data class RaeRelative(
    val name: String,
    val gender: String,
    val cisId: String,
    val personId: String,
    val contributorId: String,
    val portraitUrl: String?,
    val location: RaeLocation?,
    val relativeSummary: RaeRelativeSummary?,
    var relativeOptInTimestamp: Long?,
    val friend: Boolean
  ) : Serializable {

}
