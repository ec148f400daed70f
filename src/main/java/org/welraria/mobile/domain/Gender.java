package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.welraria.mobile.domain.tf.TfFact;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

/**
 * Unknown JSON fields are ignored, so extra server properties do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Gender implements Serializable {
    public static final String MALE = "male";
    public static final String FEMALE = "female";
    /**
     * Method for creating new instances with a gender type
     *
     * @param gender gender type
     * @return new Gender object
     */
    public static Gender createInstanceForType(GenderType gender) {
        Gender result = new Gender();
        result.setType(gender);
        return result;
    }
    /**
     * Method for statically creating an instance of gender from string.
     *
     * @param gender string to convert to gender
     * @return new Gender object
     */
    public static Gender createInstanceFromString(final String gender) {
        // Matching ignores case, so "MALE" and "Male" both work. Any other string, including null,
        // yields UNKNOWN rather than null.
        if (MALE.equalsIgnoreCase(gender)) {
            return Gender.createInstanceForType(GenderType.MALE);
        }
        if (FEMALE.equalsIgnoreCase(gender)) {
            return Gender.createInstanceForType(GenderType.FEMALE);
        }
        return Gender.createInstanceForType(GenderType.UNKNOWN);
    }
    /**
     * Method for creating a Gender from a Tf
     *
     * @param inTf Tf
     * @return Gender with filled in value or NULL
     */
    public static Gender createInstanceFromTf(final TfFact inTf) {
        if (null == inTf) {
            return null;
        }
        // Returns null for facts of any other conclusion type, so callers must handle a null
        // result as well as a null input.
        if (!"GENDER".equals(inTf.getConclusionType())) {
            return null;
        }
        Gender result = new Gender();
        result.attribution = inTf.getAttribution().toAttribution();
        result.conclusionId = inTf.getConclusionId();
        // The fact value carries the full type string rather than the one-letter code. A value
        // that does not match falls back to UNKNOWN.
        result.type = GenderType.fromTypeString(inTf.getValue().type);
        return result;
    }
    private static final long serialVersionUID = 1L;
    private String conclusionId;
    private GenderType type;
    private Attribution attribution;
    /**
     * Defaults keep every field non-null, so equals and hashCode can compare them without null
     * checks.
     */
    public Gender() {
        conclusionId = "";
        type = GenderType.UNKNOWN;
        attribution = new Attribution();
    }
    public String getConclusionId() {
        return conclusionId;
    }
    public void setConclusionId(final String conclusionId) {
        this.conclusionId = conclusionId;
    }
    public GenderType getType() {
        return type;
    }
    /**
     * Hidden from JSON so that Jackson binds "type" through parseType, which converts the type
     * string into the enum.
     */
    @JsonIgnore
    public void setType(final GenderType type) {
        this.type = type;
    }
    @JsonProperty("type")
    public void parseType(final String genderTypeString) {
        type = GenderType.fromTypeString(genderTypeString);
    }
    @JsonIgnore
    public void parseCode(final String genderCode) {
        type = GenderType.fromCodeString(genderCode);
    }
    public Attribution getAttribution() {
        return attribution;
    }
    public void setAttribution(final Attribution attribution) {
        // Null is replaced with an empty Attribution, which keeps attribution non-null.
        if (null != attribution) {
            this.attribution = attribution;
        } else {
            this.attribution = new Attribution();
        }
    }
    /**
     * Equality check for Genders
     *
     * @param inOtherObject other object to check equality for
     * @return if objects are equal in the correct ways
     */
    @Override
    public boolean equals(final Object inOtherObject) {
        if (this == inOtherObject) {
            return true;
        }
        if (inOtherObject instanceof Gender) {
            return (EqualityHelper.equivalent(new Object[]{conclusionId, attribution, type}, new Object[]{((Gender) inOtherObject).conclusionId, ((Gender) inOtherObject).attribution, ((Gender) inOtherObject).type}));
        } else {
            return false;
        }
    }
    /**
     * What hashcode is this object linked to.  REQUIRED for hash-based collections
     *
     * @return int-value of hashcode
     */
    @Override
    public int hashCode() {
        // Attribution is left out of the hash even though equals compares it. This is consistent
        // because objects that are equal still produce the same hash.
        return HashCodeHelper.generate(new Object[]{conclusionId, type});
    }
}
