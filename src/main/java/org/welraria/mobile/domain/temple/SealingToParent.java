/*
 * Holds a sealing-to-parents ordinance read from JSON. Jackson hands the "relationships" object to
 * parseRelationships, which copies each parent's name, id and gender into fields. The father and
 * mother accessors then choose between parent 1 and parent 2 by parent 1's gender. Hashing rests
 * on the two parent names, and equality also consults the superclass.
 */
package org.welraria.mobile.domain.temple;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SealingToParent extends Ordinance {

    private String parent1Name;
    private String parent2Name;
    private String parent1Id;
    private String parent2Id;
    private String parent1Gender;
    private String parent2Gender;

    /**
     * Each of the six fields comes from the same-named key of the relationships object, run
     * through PersonOrdinances.unescape.
     */
    @JsonProperty("relationships")
    public void parseRelationships(JsonNode relationships) {
        this.parent1Name = PersonOrdinances.unescape(relationships.get("parent1Name"));
        this.parent2Name = PersonOrdinances.unescape(relationships.get("parent2Name"));
        this.parent1Id = PersonOrdinances.unescape(relationships.get("parent1Id"));
        this.parent2Id = PersonOrdinances.unescape(relationships.get("parent2Id"));
        this.parent1Gender = PersonOrdinances.unescape(relationships.get("parent1Gender"));
        this.parent2Gender = PersonOrdinances.unescape(relationships.get("parent2Gender"));
    }

    /**
     * These accessors are hidden from Jackson, so the name and id fields are filled only from the
     * relationships object or by direct calls.
     */
    @JsonIgnore
    public String getParent1Name() {
        return parent1Name;
    }

    @JsonIgnore
    public void setParent1Name(String parent1Name) {
        this.parent1Name = parent1Name;
    }

    @JsonIgnore
    public String getParent2Name() {
        return parent2Name;
    }

    @JsonIgnore
    public void setParent2Name(String parent2Name) {
        this.parent2Name = parent2Name;
    }

    @JsonIgnore
    public String getParent1Id() {
        return parent1Id;
    }

    @JsonIgnore
    public void setParent1Id(String parent1Id) {
        this.parent1Id = parent1Id;
    }

    @JsonIgnore
    public String getParent2Id() {
        return parent2Id;
    }

    @JsonIgnore
    public void setParent2Id(String parent2Id) {
        this.parent2Id = parent2Id;
    }

    public String getParent1Gender() {
        return parent1Gender;
    }

    public void setParent1Gender(String parent1Gender) {
        this.parent1Gender = parent1Gender;
    }

    public String getParent2Gender() {
        return parent2Gender;
    }

    public void setParent2Gender(String parent2Gender) {
        this.parent2Gender = parent2Gender;
    }

    /**
     * Parent 1 counts as the mother only when its gender equals "female", ignoring case; any other
     * value, including null, makes parent 1 the father. Example: parent1Gender "FEMALE" with names
     * "Ann" and "Bob" gives father "Bob" and mother "Ann".
     */
    @JsonIgnore
    public String getFatherName() {
        return "female".equalsIgnoreCase(parent1Gender) ? parent2Name : parent1Name;
    }

    @JsonIgnore
    public String getMotherName() {
        return "female".equalsIgnoreCase(parent1Gender) ? parent1Name : parent2Name;
    }

    @JsonIgnore
    public String getFatherId() {
        return "female".equalsIgnoreCase(parent1Gender) ? parent2Id : parent1Id;
    }

    @JsonIgnore
    public String getMotherId() {
        return "female".equalsIgnoreCase(parent1Gender) ? parent1Id : parent2Id;
    }

    /**
     * Ids and genders play no part here; two ordinances match when the superclass agrees and both
     * parent names are equivalent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SealingToParent)) return false;
        SealingToParent other = (SealingToParent) o;
        return super.equals(other) && EqualityHelper.equivalent(
                new Object[] {parent1Name, parent2Name}, new Object[] {other.parent1Name, other.parent2Name});
    }

    @Override
    public int hashCode() {
        return HashCodeHelper.generate(new Object[] {parent1Name, parent2Name});
    }

}
