/*
 * Carries an association centred on one focus person; every other field is optional.
 */
package org.welraria.mobile.domain.tf

import org.welraria.mobile.domain.PersonVitals

/**
 * The type defaults to NONE when no relationship type is given.
 */
data class AssociationData(
    val focusPid: String,
    val id: String? = null,
    val type: AssociationType = AssociationType.NONE,
    val person1Vitals: PersonVitals? = null,
    val person2Vitals: PersonVitals? = null,
    val facts: List<TfFact>? = null
)
