/*
 * Serializable bundle of PersonVitals, a hints flag and an optional RollupStatus.
 */
package org.welraria.mobile.domain

import java.io.Serializable

import org.welraria.shared.constants.temple.RollupStatus

data class OpportunityItem(
  var personVitals : PersonVitals,
  var hasHints : Boolean,
  var templeStatus : RollupStatus?
) : Serializable
