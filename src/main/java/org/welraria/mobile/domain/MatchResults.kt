/*
 * Nested immutable data classes describe a set of candidate person matches, each with scores,
 * dated and placed life events, spouses, parents and existing relationships. The outer class pairs
 * that list with spouse, parent and child ids. Every property has a default, so each class can be
 * built with no arguments. Only parent1Id, parent2Id and childId are var, so they can be
 * reassigned after construction while the rest stay fixed.
 */
package org.welraria.mobile.domain

/**
 * Data class holding a set of match results and the relationship ids they belong to
 */
data class MatchResults(
    val spouseId: String? = null,
    var parent1Id: String? = null,
    var parent2Id: String? = null,
    var childId: String? = null,
    val matchResults: List<MatchResult> = emptyList()
) {
    /**
     * Represents a single match result
     */
    data class MatchResult(
        val id: String = "",
        val displayName: String = "",
        val gender: String? = null,
        val lifespan: String? = null,
        val confidence: Int = 0,
        val score: Double = 0.0,
        val birthDate: String? = null,
        val birthPlace: String? = null,
        val deathDate: String? = null,
        val deathPlace: String? = null,
        val residenceDate: String? = null,
        val residencePlace: String? = null,
        val christeningDate: String? = null,
        val christeningPlace: String? = null,
        val burialDate: String? = null,
        val burialPlace: String? = null,
        val livingDate: String? = null,
        val livingPlace: String? = null,
        val spouses: List<MatchPerson>? = emptyList(),
        val parents: List<MatchPerson>? = emptyList(),
        val alreadyRelated: List<AlreadyRelated>? = emptyList()
    ) {
        /**
         * Represents a person associated with the match (spouse or parent)
         */
        data class MatchPerson(
            val id: String = "",
            val displayName: String = "",
            val gender: String? = null,
            val lifespan: String? = null
        )
        
        /**
         * Information about existing relationships between people
         */
        data class AlreadyRelated(
            val type: String = "",
            val relationship: Relationship = Relationship()
        ) {
            /**
             * All five ids default to null, so Relationship() is an empty record used as the
             * default for AlreadyRelated; generated equals compares every id, including nulls.
             */
            data class Relationship(
                val spouse1Id: String? = null,
                val spouse2Id: String? = null,
                val childId: String? = null,
                val parent1Id: String? = null,
                val parent2Id: String? = null
            )
        }
    }
}
