/*
 * Pairs the survivor and duplicate ParentChildRelationship that
 * CommonParentChildRelationshipsDeserializer reads from one JSON object.
 */
package org.welraria.mobile.domain.merge;

public class CommonParentChildRelationships {
    public ParentChildRelationship survivorParentChildRelationship;
    public ParentChildRelationship duplicateParentChildRelationship;
}
