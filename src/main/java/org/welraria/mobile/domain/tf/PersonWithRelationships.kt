/*
 * Bundles one person's summary, names, gender fact and facts with their pairings, relationships,
 * places and a String-keyed map of one-hop relative summaries. Absent lists default to null,
 * except facts and coupleRelationships, which default to empty.
 */
package org.welraria.mobile.domain.tf

data class PersonWithRelationships(
    var id: String,
    var summary: PersonSummary,
    var name: Name,
    var alternateNames: List<Name>? = null,
    var gender: TfFact? = null,
    val facts: List<TfFact> = emptyList(),
    val parentPairings: List<Pairing>? = null,
    val pairings: List<Pairing>? = null,
    val associationPairings: List<AssociationPairing>? = null,
    val parentChildRelationshipsAsChild: List<ParentChildRelationship>? = null,
    val parentChildRelationshipsAsParent: List<ParentChildRelationship>? = null,
    val coupleRelationships: List<CoupleRelationship> = mutableListOf(),
    val associationRelationships: List<AssociationRelationship>? = null,
    val oneHopRelativeSummaries: Map<String, PersonSummary>? = null,
    val places: List<Place>? = null,
    val deletable: Boolean = false
)
