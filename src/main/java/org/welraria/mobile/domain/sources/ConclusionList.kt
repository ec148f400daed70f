/*
 * Groups lists of names, facts and gender values; the gender list defaults to empty when not
 * given.
 */
package org.welraria.mobile.domain.sources

import org.welraria.mobile.domain.Fact
import org.welraria.mobile.domain.Gender
import org.welraria.mobile.domain.Name

class ConclusionList(val names: List<Name>,
                     val facts: List<Fact>,
                     val gender: List<Gender> = emptyList())
