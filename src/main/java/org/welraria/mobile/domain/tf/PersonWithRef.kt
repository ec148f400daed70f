/*
 * Pairs a person id with a reference to one of their relationships.
 */
package org.welraria.mobile.domain.tf

data class PersonWithRef(
    val personId: String,
    val relationshipRef: RelationshipRef
)
