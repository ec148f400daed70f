/*
 * Merges one person's vitals with a relationship to build display details for that person's side
 * of the association.
 */
package org.welraria.mobile.domain.tf

import org.welraria.mobile.domain.GenderType
import org.welraria.mobile.domain.PersonVitals
import org.welraria.mobile.domain.Relationship
import org.welraria.mobile.portrait.model.Portrait

data class AssociationDetails(
    val pid: String,
    val lifespan: String,
    val name: String,
    val portrait: Portrait?,
    val role: RelationshipRole,
    val type: AssociationType,
    val relationshipId: String,
    val genderType: GenderType
) {
    /**
     * The role is PERSON_1 only when the person's pid equals the relationship's pid1, and PERSON_2
     * otherwise. A relationship type that matches no AssociationType falls back to NONE.
     */
    constructor(
        person: PersonVitals,
        relationship: Relationship
    ) : this(
        person.pid,
        person.lifeSpan,
        person.displayName,
        person.portrait,
        if (person.pid == relationship.pid1) RelationshipRole.PERSON_1 else RelationshipRole.PERSON_2,
        AssociationType.values().firstOrNull { it.type == relationship.type } ?: AssociationType.NONE,
        relationship.relationshipId,
        person.gender.type
    )
}
