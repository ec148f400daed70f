/*
 * A source reference with its uri and type in value, plus attribution and reference ids.
 * MergeAnalysis sorts these into survivor, duplicate and common lists.
 */
package org.welraria.mobile.domain.merge;

public class SourceReference {

    public static class Value {
        public String uri;
        public String type;
    }

    public String schemaVersion;
    public String commandUuid;
    public String valueHash;
    public String entityRefId;
    public Attribution attribution;
    public Value value;

    public String ctReferenceId;

}
