package org.welraria.mobile.data

import org.welraria.mobile.domain.Fact

/**
 * Generate URL either for adding or modifying a relationship type.
 */
class AddOrUpdateParentChildRelationshipTypeUrlFactory
/**
 * @param client the instance to use to generate the URL
 */
(private val fact: Fact, private val client: FSFamilyClient, private val relationshipId: String) : IURLFactory {

    // Uses the same blank-id test as addOrUpdateParentChildRelationshipType. A new fact posts to
    // the fact collection, and an edit puts to the fact's own URL.
    override fun buildURL(inSessionID: String): String {

        return if (fact.factId == null || fact.factId!!.isBlank()) {
            // POST -- New fact
            ("" + client.mobileApiBaseUrl
                + "/tf/parentchild/"
                + relationshipId
                + "/conclusion/fact")
        } else {
            // PUT -- existing fact being modified
            ("" + client.mobileApiBaseUrl
                + "/tf/parentchild/"
                + relationshipId
                + "/conclusion/fact/"
                + fact.factId)
        }
    }
}
