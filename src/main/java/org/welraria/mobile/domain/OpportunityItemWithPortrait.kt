package org.welraria.mobile.domain

import org.welraria.mobile.portrait.model.Portrait
import org.welraria.shared.constants.temple.RollupStatus

/**
 * Wrapper for an OpportunityItem that also holds the person's portrait, if one is known.
 */
data class OpportunityItemWithPortrait(
  val personVitals: PersonVitals,
  var portrait: Portrait?,
  val hasHints : Boolean,
  val templeStatus : RollupStatus?
) {
  /**
   * Starts with no portrait. The portrait property is a var, so it can be assigned afterwards.
   */
  constructor(item: OpportunityItem) : this(item.personVitals, null, item.hasHints, item.templeStatus)
}
