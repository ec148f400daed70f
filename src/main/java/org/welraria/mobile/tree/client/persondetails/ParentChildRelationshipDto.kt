/*
 * Holds one parent-child relationship as mutable properties, with equals, hashCode and toString
 * covering all eleven properties in declaration order.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

/**
 * A parent-child relationship with references to both parents and the child,
 * lineage facts for each parent and a flat [facts] list.
 */
@JsonClass(generateAdapter = true)
class ParentChildRelationshipDto {
    /**
     * This is the only required property; reading it before assignment throws, and equals,
     * hashCode and toString each read it first.
     */
    lateinit var id: String
    var parent1Ref: RelationshipPersonRefDto? = null
    var parent1Id: String? = null
    var parent2Ref: RelationshipPersonRefDto? = null
    var parent2Id: String? = null
    var childRef: RelationshipPersonRefDto? = null
    var childId: String? = null
    var eclipses: String? = null
    /**
     * The lineage and fact lists hold FactDto elements, which may be null; equality relies on each
     * element's own equals.
     */
    var parent1LineageFacts: List<FactDto?>? = null
    var parent2LineageFacts: List<FactDto?>? = null
    var facts: List<FactDto?>? = null

    /**
     * Compares the eleven properties in declaration order and returns false at the first
     * difference; a property that is null on only one side counts as a difference, and lists
     * compare element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParentChildRelationshipDto) return false
        if (id != other.id) return false
        if (parent1Ref != other.parent1Ref) return false
        if (parent1Id != other.parent1Id) return false
        if (parent2Ref != other.parent2Ref) return false
        if (parent2Id != other.parent2Id) return false
        if (childRef != other.childRef) return false
        if (childId != other.childId) return false
        if (eclipses != other.eclipses) return false
        if (parent1LineageFacts != other.parent1LineageFacts) return false
        if (parent2LineageFacts != other.parent2LineageFacts) return false
        if (facts != other.facts) return false
        return true
    }

    /**
     * Folds each property in with multiplier 31, counting null as 0, so equal objects hash alike.
     * Example: with only id set, every later step multiplies by 31 and adds 0, giving
     * id.hashCode() * 31^10, with Int overflow wrapping.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (parent1Ref?.hashCode() ?: 0)
        result = 31 * result + (parent1Id?.hashCode() ?: 0)
        result = 31 * result + (parent2Ref?.hashCode() ?: 0)
        result = 31 * result + (parent2Id?.hashCode() ?: 0)
        result = 31 * result + (childRef?.hashCode() ?: 0)
        result = 31 * result + (childId?.hashCode() ?: 0)
        result = 31 * result + (eclipses?.hashCode() ?: 0)
        result = 31 * result + (parent1LineageFacts?.hashCode() ?: 0)
        result = 31 * result + (parent2LineageFacts?.hashCode() ?: 0)
        result = 31 * result + (facts?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all eleven properties, showing unset nullable ones as null.
     */
    override fun toString(): String =
        "ParentChildRelationshipDto(id=$id, parent1Ref=$parent1Ref, parent1Id=$parent1Id, " +
            "parent2Ref=$parent2Ref, parent2Id=$parent2Id, childRef=$childRef, childId=$childId, " +
            "eclipses=$eclipses, parent1LineageFacts=$parent1LineageFacts, " +
            "parent2LineageFacts=$parent2LineageFacts, facts=$facts)"
}
