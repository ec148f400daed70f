/*
 * Conclusion-style wrapper for a person reference; getPidFromRelationshipPersonId in
 * ParentChildRelationship returns value.personId.
 */
package org.welraria.mobile.domain.merge;

public class RelationshipPersonId {

    public static class Value {

        public String spaceId;
        public String personId;

    }

    public String schemaVersion;
    public Attribution attribution;
    public String commandUuid;
    public String valueHash;
    public String conclusionType;
    public String conclusionId;
    public Value value;

}
