package org.welraria.mobile.domain.merge;

/**
 * One side of a MergeDisplayRow; that side may itself be null when the other list has no match.
 */
public class MergeDisplayItem {

    //only one of the following fields should be populated with actual data for each display item.
    public PersonSummary person;
    public CoupleRelationship coupleRelationship;
    public ParentChildRelationship parentChildRelationship;
    public Conclusion vitalConclusion;

}
