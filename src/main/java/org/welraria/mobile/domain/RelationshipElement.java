package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step on a relationship path. relationshipToPrevious names how this person relates to the
 * element before it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RelationshipElement implements Serializable {

    // All possible relationships
    public static final String RELATIONSHIP_LINK_ME = "ME";
    /**
     * These values are matched against relationshipToPrevious by the is* helpers.
     */
    public static final String RELATIONSHIP_LINK_SELF = "SELF";
    public static final String RELATIONSHIP_LINK_FATHER = "FATHER";
    public static final String RELATIONSHIP_LINK_MOTHER = "MOTHER";
    public static final String RELATIONSHIP_LINK_SPOUSE = "SPOUSE";
    public static final String RELATIONSHIP_LINK_HUSBAND = "HUSBAND";
    public static final String RELATIONSHIP_LINK_WIFE = "WIFE";
    public static final String RELATIONSHIP_LINK_CHILD = "CHILD";
    public static final String RELATIONSHIP_LINK_DAUGHTER = "DAUGHTER";
    public static final String RELATIONSHIP_LINK_SON = "SON";
    public static final String RELATIONSHIP_LINK_PARENT = "PARENT";
    public static final String RELATIONSHIP_LINK_CLOSE = "CLOSE_RELATIVE";
    public static final String RELATIONSHIP_LINK_ANCESTOR = "ANCESTOR";
    public static final String RELATIONSHIP_LINK_DESCENDANT = "DESCENDANT";

    // name - the person's name
    // lifespan - string formatted lifespan
    // portraitUrl - url to the portrait
    // relationshipToPrevious - the relationship to the previous element
    private String personId;
    private String name;
    private String lifespan;

    /**
     * The co-parent links have getters but no setters here.
     */
    private RelationshipElement destCoParent;
    private RelationshipElement sourceCoParent;
    private RelationshipElement commonCoParent;

    @SerializedName("gender")
    private GenderType genderType;
    private String relationshipToPrevious;
    private String relationshipToPreviousDescription;
    private String portraitUrl;
    /**
     * Setting this also makes isTop() true.
     */
    public boolean commonAncestor;

    public String getPersonId() {
        return personId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLifespan() {
        return lifespan;
    }

    @JsonProperty("gender")
    public GenderType getGenderType() {
        return genderType;
    }

    @JsonProperty("gender")
    public void setGenderType(String gender) {
        // Only the first character is passed on, so "MALE" becomes "M". A null or empty gender
        // throws. Gson sets the field directly and skips this conversion.
        this.genderType = GenderType.fromCodeString(gender.substring(0, 1));
    }

    public String getRelationshipToPrevious() {
        return relationshipToPrevious;
    }

    public void setRelationshipToPrevious(String relationshipToPrevious) {
        this.relationshipToPrevious = relationshipToPrevious;
    }

    public String getRelationshipToPreviousDescription() {
        return relationshipToPreviousDescription;
    }

    public void setRelationshipToPreviousDescription(String relationshipToPreviousDescription) {
        this.relationshipToPreviousDescription = relationshipToPreviousDescription;
    }

    /**
     * True if this element is marked as top or is a common ancestor.
     *
     * @return
     */
    public boolean isTop() {
        // True for an element flagged top and for any common ancestor.
        return top || commonAncestor;

    }

    public RelationshipElement getDestCoParent() {
        return destCoParent;
    }

    public RelationshipElement getSourceCoParent() {
        return sourceCoParent;
    }

    public RelationshipElement getCommonCoParent() {
        return commonCoParent;
    }

    /**
     * Helper method to determine if this element represents
     * a self relationship
     *
     * @return
     */
    public boolean isSelf() {
        // ME and SELF both count as self.
        return RELATIONSHIP_LINK_SELF.equals(relationshipToPrevious)
                || RELATIONSHIP_LINK_ME.equals(relationshipToPrevious);
    }

    /**
     * Helper method to determine if this element represents
     * a parent relationship
     *
     * @return
     */
    public boolean isParent() {
        // ANCESTOR counts as a parent link, not only the direct parent values.
        return RELATIONSHIP_LINK_FATHER.equals(relationshipToPrevious)
                || RELATIONSHIP_LINK_MOTHER.equals(relationshipToPrevious)
                || RELATIONSHIP_LINK_PARENT.equals(relationshipToPrevious)
                || RELATIONSHIP_LINK_ANCESTOR.equals(relationshipToPrevious);
    }

    /**
     * Helper method to determine if this element represents
     * a child relationship
     *
     * @return
     */
    public boolean isChild() {
        // DESCENDANT counts as a child link.
        return RELATIONSHIP_LINK_SON.equals(relationshipToPrevious)
                || RELATIONSHIP_LINK_DAUGHTER.equals(relationshipToPrevious)
                || RELATIONSHIP_LINK_CHILD.equals(relationshipToPrevious)
                || RELATIONSHIP_LINK_DESCENDANT.equals(relationshipToPrevious);
    }

    /**
     * Helper method to determine if this element represents
     * a spouse relationship
     *
     * @return
     */
    public boolean isSpouse() {
        // The generic SPOUSE value matches here. CLOSE_RELATIVE does not match in any helper.
        return RELATIONSHIP_LINK_HUSBAND.equals(relationshipToPrevious)
                || RELATIONSHIP_LINK_WIFE.equals(relationshipToPrevious)
                || RELATIONSHIP_LINK_SPOUSE.equals(relationshipToPrevious);
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public boolean living;
    public boolean top;
}
