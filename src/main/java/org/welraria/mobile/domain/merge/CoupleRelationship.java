/*
 * A couple relationship identified by husbandId and wifeId, with version, last-modified time,
 * summary and facts. MergeAnalysis lists these as unique to one side or paired as common.
 */
package org.welraria.mobile.domain.merge;

import java.util.ArrayList;
import java.util.List;

import org.welraria.mobile.domain.tf.RelationshipSummary;
import org.welraria.mobile.domain.tf.TfFact;

public class CoupleRelationship {

    public String id;
    public Integer version;
    public long lastModified;

    public RelationshipPersonId husbandId;
    public RelationshipPersonId wifeId;

    public RelationshipSummary summary;

    public List<TfFact> facts;

    public CoupleRelationship() {
        // Facts start as an empty list so callers can loop over them when the JSON omits the key.
        facts = new ArrayList<>();
    }
}
