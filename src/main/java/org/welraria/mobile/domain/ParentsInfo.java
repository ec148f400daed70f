/*
 * Holds one child with up to two parents and the id of the relationship that links them, so
 * records can be looked up by person id and compared. equals treats the two parent slots as
 * unordered, so a record with its parents swapped still matches. hashCode hashes only the child
 * and the relationship id, so equal records always share a hash.
 */
package org.welraria.mobile.domain;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

public class ParentsInfo implements Serializable {

    public String eclipses;

    @SuppressWarnings("unused")
    private long id;
    /**
     * May be null. isPidInRelationship checks each of the three people only when that person is
     * set.
     */
    private PersonVitals child;
    private PersonVitals parent1;
    private PersonVitals parent2;
    private String relationshipId;

    public void setId(long inId) {
        id = inId;
    }

    public PersonVitals getChild() {
        return child;
    }

    public void setChild(PersonVitals inChild) {
        child = inChild;
    }

    public PersonVitals getParent1() {
        return parent1;
    }

    public void setParent1(PersonVitals inParent1) {
        parent1 = inParent1;
    }

    public PersonVitals getParent2() {
        return parent2;
    }

    public void setParent2(PersonVitals inParent2) {
        parent2 = inParent2;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(String inRelationshipId) {
        this.relationshipId = inRelationshipId;
    }

    /**
     * Returns true when pid matches the pid of parent1, parent2 or child, ignoring case and
     * checked in that order. A null or blank pid always gives false. A missing person gives null
     * to compare against, and equalsIgnoreCase(null) is false, so that slot never matches. For
     * example "ab12" matches a child whose pid is "AB12".
     */
    public boolean isPidInRelationship(String pid) {
        boolean result = false;

        if (StringUtils.isNotBlank(pid)) {
            if (pid.equalsIgnoreCase(parent1 != null ? parent1.getPid() : null)) {
                result = true;
            } else if (pid.equalsIgnoreCase(parent2 != null ? parent2.getPid() : null)) {
                result = true;
            } else if (pid.equalsIgnoreCase(child != null ? child.getPid() : null)) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean equals(Object inOtherObject) {
        boolean result;

        // Check for the same object
        if (this == inOtherObject) {
            result = true;

        } else if (!(inOtherObject instanceof ParentsInfo)) {
            result = false;

        } else {
            ParentsInfo otherParentsInfo = (ParentsInfo) inOtherObject;

            Object[] obj1 = {child, parent1, parent2, relationshipId};
            Object[] obj2 = {otherParentsInfo.child, otherParentsInfo.parent1, otherParentsInfo.parent2,
                    otherParentsInfo.relationshipId};
            // This second candidate swaps the other record's parents, so {child, A, B, id} equals
            // {child, B, A, id}.
            Object[] obj3 = {otherParentsInfo.child, otherParentsInfo.parent2, otherParentsInfo.parent1,
                    otherParentsInfo.relationshipId};
            if (EqualityHelper.equivalent(obj1, obj2) || EqualityHelper.equivalent(obj1, obj3)) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Parents are left out because equals accepts either parent order. Hashing them in order
        // would give swapped but equal records different hashes.
        final Object[] objects = new Object[]{child, relationshipId};

        return HashCodeHelper.generate(objects);
    }

}
