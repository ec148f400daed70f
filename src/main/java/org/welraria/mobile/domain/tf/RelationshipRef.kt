/*
 * Immutable reference to a relationship by type and id, plus an eclipses string.
 */
package org.welraria.mobile.domain.tf

data class RelationshipRef(val relationshipType: String, val relationshipId: String, val eclipses: String)
