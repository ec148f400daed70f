/*
 * Describes a merge as lists of ids to copy and ids to delete for conclusions, source references,
 * couple relationships and parent-child relationships, plus a change message. The nested
 * Attribution differs from the package's Attribution class.
 */
package org.welraria.mobile.domain.merge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MergeSpecification implements Serializable {

    /**
     * Carries only the change message. Inside this class the name Attribution means this nested
     * class, so the package's Attribution needs its full name here.
     */
    public static class Attribution implements Serializable {
        public String changeMessage;
    }

    public List<String> idsOfConclusionsToCopy;

    public List<String> idsOfConclusionsToDelete;

    public List<String> idsOfSourceReferencesToCopy;

    public List<String> idsOfSourceReferencesToDelete;

    public List<String> idsOfCoupleRelationshipsToCopy;

    public List<String> idsOfCoupleRelationshipsToDelete;

    public List<String> idsOfParentChildRelationshipsToCopy;

    public List<String> idsOfParentChildRelationshipsToDelete;

    public Attribution attribution;

    /**
     * Every list starts empty and attribution is non-null, so callers can add ids and set
     * attribution.changeMessage without null checks.
     */
    public MergeSpecification() {
        idsOfConclusionsToCopy = new ArrayList<String>();
        idsOfConclusionsToDelete = new ArrayList<String>();
        idsOfSourceReferencesToCopy = new ArrayList<String>();
        idsOfSourceReferencesToDelete = new ArrayList<String>();

        idsOfCoupleRelationshipsToCopy = new ArrayList<String>();
        idsOfCoupleRelationshipsToDelete = new ArrayList<String>();

        idsOfParentChildRelationshipsToCopy = new ArrayList<String>();
        idsOfParentChildRelationshipsToDelete = new ArrayList<String>();

        attribution = new Attribution();
    }
}
