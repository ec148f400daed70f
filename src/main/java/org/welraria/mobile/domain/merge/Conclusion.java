/*
 * One person conclusion with its attribution and value; conclusionType holds one of the string
 * constants below, and the value's name forms matter for name conclusions.
 */
package org.welraria.mobile.domain.merge;

import java.io.Serializable;

public class Conclusion implements Serializable {
    public String schemaVersion;
    public String commandUuid;
    public String valueHash;
    /**
     * A primitive, so it reads false when the JSON omits the key.
     */
    public boolean preferred;
    public Attribution attribution;
    public ConclusionValue value;
    public String conclusionType;
    public String conclusionId;

    // conclusionType types
    final public static String FACT_TYPE = "FACT";
    final public static String NAME_TYPE = "NAME";
    final public static String GENDER_TYPE = "GENDER";
    final public static String USER_DEFINED_TYPE = "USER_DEFINED";
}
