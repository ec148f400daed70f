/*
 * Holds a parent-child relationship read through Gson, with the JSON key "facts" mapped to a
 * backing list. It can find the other parent from either side, and it converts itself into the
 * domain ChildAndParentsRelationship.
 */
package org.welraria.mobile.domain.tf

import com.google.gson.annotations.SerializedName
import org.welraria.mobile.domain.ChildAndParentsRelationship

data class ParentChildRelationship(
    var id: String? = null,
    var version: Long? = null,
    var summary: RelationshipSummary? = null,
    var parent1Ref: RelationshipPersonRef? = null,
    var parent2Ref: RelationshipPersonRef? = null,
    var childRef: RelationshipPersonRef? = null,
    var eclipses: String? = null,
    var parent1LineageFacts: List<TfFact>? = null,
    var parent2LineageFacts: List<TfFact>? = null,
    @SerializedName("facts") private var _facts: List<TfFact>? = emptyList()
) {
    /**
     * Reads never yield null, because a null backing list comes back as an empty list.
     */
    var facts: List<TfFact>
        get() = _facts ?: listOf()
        set(value) {
            _facts = value
        }

    /**
     * When starting from one parent's perspective and you want to get the other parent's ID
     */
    fun findOtherParentId(pid: String): String {
        val parent1Pid = parent1Ref?.value?.personId ?: ""
        // When parent1 is the given pid, fall back to parent2. For example, with parent1 "A" and
        // parent2 "B", pid "A" gives "B" and pid "B" gives "A".
        var ret: String? = if (parent1Pid == pid) {
            null
        } else {
            parent1Pid
        }
        return ret ?: parent2Ref?.value?.personId ?: ""
    }

    /**
     * Person IDs are taken from summary, not the ref fields, and a missing summary leaves them
     * null.
     */
    fun toChildAndParentRelationship(): ChildAndParentsRelationship {
        val ret = ChildAndParentsRelationship()
        ret.id = id
        // Absent lineage facts become empty lists rather than null.
        ret.parent1Facts = parent1LineageFacts?.map { it.toFact() } ?: emptyList()
        ret.parent2Facts = parent2LineageFacts?.map { it.toFact() } ?: emptyList()
        ret.childPid = summary?.childId
        ret.parent1Pid = summary?.parent1Id
        ret.parent2Pid = summary?.parent2Id
        ret.eclipses = eclipses
        return ret
    }
}
