/*
 * Plain bean for one typed piece of a name, with constants for the four GEDCOM X part type URIs
 * that callers compare type against.
 */
package org.welraria.mobile.domain;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One piece of a name form: its kind in type (a GEDCOM X name part type such as
 * "http://gedcomx.org/Given"), its text in value.
 */
public class NamePart implements Serializable {
    public static final String PREFIX = "http://gedcomx.org/Prefix";
    public static final String GIVEN = "http://gedcomx.org/Given";
    public static final String SURNAME = "http://gedcomx.org/Surname";
    public static final String SUFFIX = "http://gedcomx.org/Suffix";

    /**
     * The part types a name form is built from, in display order for most languages.
     */
    public static final List<String> ALL_PARTS =
            Collections.unmodifiableList(Arrays.asList(PREFIX, GIVEN, SURNAME, SUFFIX));

    private String type;
    private String value;

    public NamePart() {
    }

    /**
     * Stores both values as given; neither is checked against the part constants, so any type
     * string is accepted.
     */
    public NamePart(final String type, final String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, inside the quotes.
        return "NamePart{type='" + type + "', value='" + value + "'}";
    }
}
