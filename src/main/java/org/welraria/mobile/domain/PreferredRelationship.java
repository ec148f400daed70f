/*
 * Cacheable record of a relationship marked as preferred for a primary person. It holds pids for
 * either a couple (person1 and person2) or a child with two parents. relationshipType says which
 * pair is meaningful, and getOtherCouplePid uses it to return the partner of a given pid within
 * that pair.
 */
package org.welraria.mobile.domain;

import org.welraria.mobile.caching.ACacheItem;

public class PreferredRelationship extends ACacheItem {

    /**
     * Values for relationshipType. getOtherCouplePid returns null for NONE and for any value
     * outside these three.
     */
    public static final int RELATIONSHIP_TYPE_NONE = 0;
    public static final int RELATIONSHIP_TYPE_COUPLE = 1;
    public static final int RELATIONSHIP_TYPE_CHILD_PARENTS = 2;

    /**
     * Values for preferredType. Nothing in this class checks them.
     */
    public static final int PREFERRED_TYPE_SPOUSE = 0;
    public static final int PREFERRED_TYPE_PARENTS = 1;

    private String relationshipId;
    private String primaryPid;
    private String person1Pid;
    private String person2Pid;
    private String parent1Pid;
    private String parent2Pid;
    private String childPid;
    private int preferredType;
    private int relationshipType;

    public String getPrimaryPid() {
        return primaryPid;
    }

    public void setPrimaryPid(String inPrimaryPid) {
        primaryPid = inPrimaryPid;
    }

    public int getPreferredType() {
        return preferredType;
    }

    public void setPreferredType(int inPreferredType) {
        preferredType = inPreferredType;
    }

    public int getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(int inRelationshipType) {
        relationshipType = inRelationshipType;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(String inRelationshipId) {
        relationshipId = inRelationshipId;
    }

    public String getPerson1Pid() {
        return person1Pid;
    }

    public void setPerson1Pid(String inPerson1Pid) {
        person1Pid = inPerson1Pid;
    }

    public String getPerson2Pid() {
        return person2Pid;
    }

    public void setPerson2Pid(String inPerson2Pid) {
        person2Pid = inPerson2Pid;
    }

    public String getParent1Pid() {
        return parent1Pid;
    }

    public void setParent1Pid(String inParent1Pid) {
        parent1Pid = inParent1Pid;
    }

    /**
     * Returns the other member of the pair chosen by relationshipType: the other person for a
     * couple, or the other parent for child-parents. Matching is exact and case-sensitive. Any pid
     * that is not the first member yields the first member, so with person1 "A" and person2 "B",
     * "A" gives "B" while "B" or "C" gives "A". A null inPid throws NullPointerException in both
     * pair cases.
     */
    public String getOtherCouplePid(String inPid) {
        String tempStr;
        switch (relationshipType) {
            case RELATIONSHIP_TYPE_NONE:
                tempStr = null;
                break;

            case RELATIONSHIP_TYPE_COUPLE:
                tempStr = inPid.equals(person1Pid) ? person2Pid : person1Pid;
                break;

            case RELATIONSHIP_TYPE_CHILD_PARENTS:
                tempStr = inPid.equals(parent1Pid) ? parent2Pid : parent1Pid;
                break;

            default:
                tempStr = null;
                break;
        }
        return tempStr;
    }

    public String getParent2Pid() {
        return parent2Pid;
    }

    public void setParent2Pid(String inParent2Pid) {
        parent2Pid = inParent2Pid;
    }

    public String getChildPid() {
        return childPid;
    }

    public void setChildPid(String inChildPid) {
        childPid = inChildPid;
    }

}
