/*
 * Models an association between two persons as read through Gson, with a facts accessor that never
 * returns null. It can convert itself into the domain Relationship or report the other person's
 * id.
 */
package org.welraria.mobile.domain.tf

import com.google.gson.annotations.SerializedName
import org.welraria.mobile.domain.Relationship

data class AssociationRelationship(
    val id: String? = null,
    val associationType: AssociationType?,
    val lastModified: Long = 0,
    val summary: RelationshipSummary? = null,
    val person1Ref: RelationshipPersonRef? = null,
    val person2Ref: RelationshipPersonRef? = null,
    @SerializedName("facts")
    private val _facts: List<TfFact>? = listOf(),
) {
    /**
     * Falls back to an empty list when _facts is null.
     */
    val facts: List<TfFact> get() = _facts ?: listOf()

    /**
     * Returns person 1's id unless it equals pid, or is null, in which case it returns person 2's
     * id. For example, with pid "A", person 1 "A" and person 2 "B", the result is "B".
     */
    fun findOtherId(pid: String?): String? {
        return person1Ref?.value?.personId.let { if (it != pid) it else null }
            ?: person2Ref?.value?.personId
    }

    fun toRelationship(): Relationship? {
        // Without an association type there is no type to copy, so the result is null.
        if (associationType == null) return null
        val relationship = Relationship()
        relationship.type = associationType.type
        relationship.relationshipId = summary?.id
        relationship.pid1 = person1Ref?.value?.personId
        relationship.pid2 = person2Ref?.value?.personId
        relationship.facts = facts.map{ it.toFact() }
        return relationship
    }
}
