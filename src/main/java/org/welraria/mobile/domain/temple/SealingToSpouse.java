/*
 * Holds a sealing-to-spouse ordinance read from JSON. Jackson passes the "relationships" object to
 * parseRelationships, which fills the spouse id, name, gender and life span. Hashing depends on
 * the spouse name alone, and equality also consults the superclass.
 */
package org.welraria.mobile.domain.temple;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SealingToSpouse extends Ordinance {

    public static final String MALE_GENDER = "Male";
    public static final String FEMALE_GENDER = "Female";

    private String spouseId;
    private String spouseName;
    private String spouseGender;
    private String spouseLifeSpan;

    /**
     * Each field comes from the same-named key of relationships via PersonOrdinances.unescape; the
     * life span has no setter, so this is its only source.
     */
    @JsonProperty("relationships")
    public void parseRelationships(JsonNode relationships) {
        this.spouseId = PersonOrdinances.unescape(relationships.get("spouseId"));
        this.spouseName = PersonOrdinances.unescape(relationships.get("spouseName"));
        this.spouseGender = PersonOrdinances.unescape(relationships.get("spouseGender"));
        this.spouseLifeSpan = PersonOrdinances.unescape(relationships.get("spouseLifeSpan"));
    }

    /**
     * These accessors are hidden from Jackson, so during deserialization only parseRelationships
     * binds these values.
     */
    @JsonIgnore
    public String getSpouseId() {
        return spouseId;
    }

    @JsonIgnore
    public void setSpouseId(String spouseId) {
        this.spouseId = spouseId;
    }

    @JsonIgnore
    public String getSpouseName() {
        return spouseName;
    }

    @JsonIgnore
    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    @JsonIgnore
    public String getSpouseGender() {
        return spouseGender;
    }

    @JsonIgnore
    public void setSpouseGender(String spouseGender) {
        this.spouseGender = spouseGender;
    }

    @JsonIgnore
    public String getSpouseLifeSpan() {
        return spouseLifeSpan;
    }

    /**
     * Spouse id, gender and life span are ignored, so sealings to differently identified spouses
     * with the same name compare equal if the superclass agrees.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SealingToSpouse)) return false;
        SealingToSpouse other = (SealingToSpouse) o;
        return super.equals(other) && EqualityHelper.equivalent(new Object[]{spouseName}, new Object[]{other.spouseName});
    }

    @Override
    public int hashCode() {
        return HashCodeHelper.generate(new Object[]{spouseName});
    }

}
