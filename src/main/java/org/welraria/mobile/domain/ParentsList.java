/*
 * Cacheable wrapper around a list of ParentsInfo records. equals first runs the inherited
 * abstractNotEquals check and then compares the lists. hashCode looks only at the first record's
 * parent pids, so lists that differ elsewhere can still share a hash.
 */
package org.welraria.mobile.domain;

import java.util.List;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

public class ParentsList extends ACacheItem {
    /**
     * Stored as passed in, not copied. It may be null, which hashCode handles.
     */
    private List<ParentsInfo> parents;

    public List<ParentsInfo> getParents() {
        return parents;
    }

    public void setParents(List<ParentsInfo> inParents) {
        parents = inParents;
    }

    @Override
    public boolean equals(Object inOtherObject) {
        boolean result;

        // Check for the same object
        if (this == inOtherObject) {
            result = true;

        } else if (!(inOtherObject instanceof ParentsList)) {
            result = false;

        } else {
            ParentsList otherParentsList = (ParentsList) inOtherObject;

            // This inherited check runs before the list comparison, and a true result ends the
            // comparison as not equal.
            boolean abstractNotEquals = abstractNotEquals(otherParentsList);
            if (abstractNotEquals) {
                result = false;
            } else {
                Object[] obj1 = {parents};
                Object[] obj2 = {otherParentsList.parents};
                result = EqualityHelper.equivalent(obj1, obj2);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int tempIntCode;

        // Get the first one to analyze
        ParentsInfo oneParentsInfo = (parents != null && !parents.isEmpty()) ? parents.get(0) : null;
        if (oneParentsInfo == null) {
            tempIntCode = HashCodeHelper.generate(new Object[]{3.14159});
        } else {
            // Fallback used when either parent of the first entry lacks a pid. For example,
            // parent1 pid "P1" with parent2 null gives 555.
            tempIntCode = 555;
            PersonVitals parent1 = oneParentsInfo.getParent1();
            PersonVitals parent2 = oneParentsInfo.getParent2();
            if ((parent1 != null) || (parent2 != null)) {
                String parent1Pid = parent1 != null ? parent1.getPid() : null;
                String parent2Pid = parent2 != null ? parent2.getPid() : null;
                // Both pids must be present. The hash then follows parent1 then parent2 order.
                if ((parent1Pid != null) && (parent2Pid != null)) {
                    final Object[] objects = new Object[]{parent1Pid, parent2Pid};
                    tempIntCode = HashCodeHelper.generate(objects);
                }
            }
        }

        return tempIntCode;
    }
}
