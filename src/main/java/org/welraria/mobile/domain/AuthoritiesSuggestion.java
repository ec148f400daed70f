/*
 * Holds one authorities suggestion read from JSON: Jackson binds the annotated getters to the
 * named properties and drops unknown keys. Equality and hashing both draw on the same six fields,
 * so equal objects get equal hashes, and the formal date is left out of both.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

/**
 * This is a class representing a single authorities suggestion. It implements
 * <code>Serializable</code>.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthoritiesSuggestion implements Serializable {

    /**
     * The id and the two astro bounds have no setters in this class.
     */
    private String id;
    private long earliestAstro;
    private long latestAstro;
    private String label;
    private String value;
    private String formalDate;
    private String localizedType;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("earliestAstro")
    public long getEarliestAstro() {
        return earliestAstro;
    }

    @JsonProperty("latestAstro")
    public long getLatestAstro() {
        return latestAstro;
    }

    @JsonProperty("label")
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets this suggestion's formal date.
     * @return the formal date.
     */
    public String getFormalDate() {
        return formalDate;
    }

    /**
     * Sets this suggestion's formal date.
     * @param formalDate the formal date.
     */
    public void setFormalDate(String formalDate) {
        this.formalDate = formalDate;
    }

    public String getLocalizedType() {
        return localizedType;
    }

    public void setLocalizedType(String localizedType) {
        this.localizedType = localizedType;
    }

    @Override
    public String toString() {
        // Returns only the value, which is null until it has been set.
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check also rejects null, so equals(null) returns false before any cast.
        if (!(obj instanceof AuthoritiesSuggestion)) {
            return false;
        }
        AuthoritiesSuggestion authoritiesSuggestion = (AuthoritiesSuggestion) obj;
        // The fields are compared position by position across two matching arrays, with the long
        // bounds boxed to Long; formalDate is not in the arrays, so it never affects equality.
        return EqualityHelper.equivalent(
                new Object[]{id, earliestAstro, latestAstro, label, value, localizedType},
                new Object[]{authoritiesSuggestion.id, authoritiesSuggestion.earliestAstro,
                        authoritiesSuggestion.latestAstro, authoritiesSuggestion.label,
                        authoritiesSuggestion.value, authoritiesSuggestion.localizedType});
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, which keeps the hash consistent with
        // it.
        return HashCodeHelper.generate(new Object[]{id, earliestAstro, latestAstro, label, value,
                localizedType});
    }
}
