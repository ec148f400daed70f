/*
 * A parent-child relationship with mother, father and child person ids, version, summary and
 * facts. MergeAnalysis splits these by whether the person is the child or a parent.
 */
package org.welraria.mobile.domain.merge;

import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.domain.tf.RelationshipSummary;
import org.welraria.mobile.domain.tf.TfFact;

public class ParentChildRelationship {

    public String id;
    public Integer version;

    public RelationshipSummary summary;

    public RelationshipPersonId motherId;
    public RelationshipPersonId fatherId;
    public RelationshipPersonId childId;

    public List<TfFact> facts;

    /**
     * Returns the personId inside a RelationshipPersonId, or null when the argument is null, so a
     * missing mother or father yields null instead of an exception.
     */
    public static String getPidFromRelationshipPersonId(RelationshipPersonId relationshipPersonId){

        if (relationshipPersonId == null) {
            return null;
        } else {
            return relationshipPersonId.value.personId;
        }

    }

    public ParentChildRelationship() {
        // Facts start empty so they can be iterated when the JSON omits the key.
        facts = new ArrayList<TfFact>();
    }
}
