/*
 * Groups two people with their relationship references and optional children.
 */
package org.welraria.mobile.domain.tf

data class Pairing(
    val relationshipRefs: List<RelationshipRef> = emptyList(),
    val person1Ref: PersonRef,
    val person2Ref: PersonRef,
    val children: List<PersonWithRef>? = null
)
