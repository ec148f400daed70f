/*
 * Models a couple relationship as deserialized from JSON and turns it into the domain
 * Relationship. A missing facts list reads as empty. findOtherId returns the first spouse's person
 * id unless that id is null or equals pid; in either case it returns the second spouse's id.
 */
package org.welraria.mobile.domain.tf

import com.google.gson.annotations.SerializedName
import org.welraria.mobile.domain.Relationship

data class CoupleRelationship(
    var id: String? = null,
    var version: Int? = null,
    var lastModified: Long = 0L,
    var summary: RelationshipSummary? = null,
    var spouse1Ref: RelationshipPersonRef? = null,
    var spouse2Ref: RelationshipPersonRef? = null,
    @SerializedName("facts") private var _facts: List<TfFact>? = emptyList()
) {
    /**
     * The getter turns a null backing list, such as from JSON null, into an empty list.
     */
    var facts: List<TfFact>
        get() = _facts ?: emptyList()
        set(value) {
            _facts = value
        }

    fun findOtherId(pid: String?): String? {
        return spouse1Ref?.value?.personId.let {
            if (it == pid) null else it
        } ?: spouse2Ref?.value?.personId
    }

    fun toRelationship(): Relationship = Relationship().apply {
        type = "http://gedcomx.org/Couple"
        relationshipId = this@CoupleRelationship.summary?.id
        pid1 = this@CoupleRelationship.spouse1Ref?.value?.personId
        pid2 = this@CoupleRelationship.spouse2Ref?.value?.personId
        facts = this@CoupleRelationship.facts.map { it.toFact() }
    }
}
