/*
 * Result of comparing two persons for a merge: their ids and summaries, a constraint code,
 * relative summaries, names and date maps. Sources, vital and non-vital conclusions, couple
 * relationships and parent-child relationships (as child and as parent) each come in three lists:
 * items only on the survivor, items only on the duplicate, and items found on both. For the
 * conclusions and relationships, each item on both sides is a survivor/duplicate pair; sources on
 * both sides are single items. The map- and pair-typed fields have matching JsonDeserializer
 * classes in this package.
 */
package org.welraria.mobile.domain.merge;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MergeAnalysis {

    // Constraints
    public static String CONSTRAINT_CAN_MERGE_ANY_ORDER = "CAN_MERGE_ANY_ORDER";
    public static String CONSTRAINT_CAN_MERGE_THIS_ORDER_ONLY = "CAN_MERGE_THIS_ORDER_ONLY";
    public static String CONSTRAINT_CAN_MERGE_OTHER_ORDER_ONLY = "CAN_MERGE_OTHER_ORDER_ONLY";
    public static  String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_GENDER_MISMATCH = "CANNOT_MERGE_ANY_ORDER_GENDER_MISMATCH";
    public static String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_LIVING_STATUS_MISMATCH = "CANNOT_MERGE_ANY_ORDER_LIVING_STATUS_MISMATCH";
    public static String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_PARENT_AND_CHILD = "CANNOT_MERGE_ANY_ORDER_PARENT_AND_CHILD";
    public static String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_TOMBSTONED_PERSON = "CANNOT_MERGE_ANY_ORDER_TOMBSTONED_PERSON";
    public static String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_FORWARDED_PERSON = "CANNOT_MERGE_ANY_ORDER_FORWARDED_PERSON";
    public static String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_PERSON_NOT_FOUND = "CANNOT_MERGE_ANY_ORDER_PERSON_NOT_FOUND";
    public static String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_NON_UNIQUE_IDS = "CANNOT_MERGE_ANY_ORDER_NON_UNIQUE_IDS";
    public static String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_LOCKED_PERSON = "CANNOT_MERGE_ANY_ORDER_LOCKED_PERSON";
    public static String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_LOCKED_RELATIONSHIP = "CANNOT_MERGE_ANY_ORDER_LOCKED_RELATIONSHIP";
    public static String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_DIFFERENT_SPACES = "CANNOT_MERGE_ANY_ORDER_DIFFERENT_SPACES";
    public static String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_HIDDEN_PERSON = "CANNOT_MERGE_ANY_ORDER_HIDDEN_PERSON";
    public static String CONSTRAINT_CANNOT_MERGE_ANY_ORDER_RESTRICTED_PERSON = "CANNOT_MERGE_ANY_ORDER_RESTRICTED_PERSON";


    /**
     * Ids of the two compared persons; each survivor and duplicate field below refers to one of
     * them.
     */
    public String survivorPersonId;
    public String duplicatePersonId;

    public PersonSummary survivorPersonSummary;
    public PersonSummary duplicatePersonSummary;

    /**
     * Relatives' summaries keyed by person id; OneHopDeserializer sets each summary's personId
     * from its key.
     */
    public OneHopRelativeSummaries oneHopRelativeSummaries;
    /**
     * JSON null values become empty strings when ContactNamesDeserializer reads these.
     */
    public ContactNames contactNames;
    /**
     * Values in these maps may be null where the JSON value was not a primitive.
     */
    public DateMap childrenEarliestDateMap;
    public DateMap coupleEarliestDateMap;

    /**
     * Holds one of the CONSTRAINT_ strings above; compare with equals, since the value is a
     * separate string read from JSON.
     */
    public String personMergeConstraint;

    /**
     * SerializedName binds the JSON key uniqueSourceReferencesFromSurvivor to this field, so the
     * field can be renamed freely but the annotation must match the JSON.
     */
    @SerializedName("uniqueSourceReferencesFromSurvivor")
    public List<SourceReference> survivorSourceReferences;

    @SerializedName("uniqueSourceReferencesFromDuplicate")
    public List<SourceReference> duplicateSourceReferences;

    /**
     * Sources on both sides are single SourceReference items, not survivor/duplicate pairs like
     * the common lists below.
     */
    public List<SourceReference> commonSourceReferences;

    public List<Conclusion> uniqueVitalConclusionsFromSurvivor;
    public List<Conclusion> uniqueVitalConclusionsFromDuplicate;

    /**
     * Each CommonConclusion holds the survivor's and the duplicate's version of one conclusion;
     * either side may be null.
     */
    public List<CommonConclusion> commonVitalConclusions;

    /**
     * Non-vital conclusions use the same three-way split as the vital ones.
     */
    public List<Conclusion> uniqueNonVitalConclusionsFromSurvivor;
    public List<Conclusion> uniqueNonVitalConclusionsFromDuplicate;

    public List<CommonConclusion> commonNonVitalConclusions;

    public List<CoupleRelationship> uniqueCoupleRelationshipsFromSurvivor;
    public List<CoupleRelationship> uniqueCoupleRelationshipsFromDuplicate;
    /**
     * Each entry pairs the survivor's and the duplicate's version of one couple relationship.
     */
    public List<CommonCoupleRelationships> commonCoupleRelationships;

    /**
     * Parent-child relationships with the person as the child, split three ways like the lists
     * above.
     */
    public List<ParentChildRelationship> uniqueParentChildRelationshipsAsChildFromSurvivor;
    public List<ParentChildRelationship> uniqueParentChildRelationshipsAsChildFromDuplicate;
    public List<CommonParentChildRelationships> commonAsChildParentChildRelationships;

    /**
     * The same split for relationships with the person as a parent.
     */
    public List<ParentChildRelationship> uniqueParentChildRelationshipsAsParentFromSurvivor;
    public List<ParentChildRelationship> uniqueParentChildRelationshipsAsParentFromDuplicate;
    public List<CommonParentChildRelationships> commonAsParentParentChildRelationships;

    public List<Locale> locales;

    /**
     * Allocates every list so a list key missing from the JSON reads as empty; an explicit JSON
     * null still sets the list to null, and summaries, maps and the constraint stay null until
     * set.
     */
    public MergeAnalysis() {
        this.survivorSourceReferences = new ArrayList<SourceReference>();
        this.duplicateSourceReferences = new ArrayList<SourceReference>();
        commonSourceReferences = new ArrayList<SourceReference>();
        uniqueVitalConclusionsFromSurvivor = new ArrayList<Conclusion>();
        uniqueVitalConclusionsFromDuplicate = new ArrayList<Conclusion>();
        commonVitalConclusions = new ArrayList<CommonConclusion>();
        uniqueNonVitalConclusionsFromSurvivor = new ArrayList<Conclusion>();
        uniqueNonVitalConclusionsFromDuplicate = new ArrayList<Conclusion>();
        commonNonVitalConclusions = new ArrayList<CommonConclusion>();

        uniqueCoupleRelationshipsFromSurvivor = new ArrayList<CoupleRelationship>();
        uniqueCoupleRelationshipsFromDuplicate = new ArrayList<CoupleRelationship>();
        commonCoupleRelationships = new ArrayList<CommonCoupleRelationships>();

        uniqueParentChildRelationshipsAsChildFromSurvivor = new ArrayList<ParentChildRelationship>();
        uniqueParentChildRelationshipsAsChildFromDuplicate = new ArrayList<ParentChildRelationship>();
        commonAsChildParentChildRelationships = new ArrayList<CommonParentChildRelationships>();

        uniqueParentChildRelationshipsAsParentFromSurvivor = new ArrayList<ParentChildRelationship>();
        uniqueParentChildRelationshipsAsParentFromDuplicate = new ArrayList<ParentChildRelationship>();
        commonAsParentParentChildRelationships = new ArrayList<CommonParentChildRelationships>();

        locales = new ArrayList<Locale>();
    }
}
