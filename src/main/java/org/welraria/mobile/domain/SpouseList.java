/*
 * Holds a cacheable list of spouse entries. equals compares the whole list, while hashCode looks
 * only at the first entry's spouse.
 */
package org.welraria.mobile.domain;

import java.util.List;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

public class SpouseList extends ACacheItem {

    private List<SpouseInfo> spouses;

    public List<SpouseInfo> getSpouses() {
        return spouses;
    }

    public void setSpouses(List<SpouseInfo> spouses) {
        this.spouses = spouses;
    }
    
    @Override
    public boolean equals(Object inOtherObject) {
        boolean result = false;
        if (this == inOtherObject) {
            result = true;
        } else if (!(inOtherObject instanceof SpouseList)) {
            result = false;
        } else {
            final SpouseList that = (SpouseList) inOtherObject;
            Object[] p1 = {this.spouses};
            Object[] p2 = {that.spouses};
            result = EqualityHelper.equivalent(p1, p2);
        }

        return result;
    }
    
    @Override
    public int hashCode() {
        // 777 is returned when the list is null or empty, or when its first entry or that entry's
        // spouse is null.
        int hash = 777;

        // Only the first spouse's display name and pid feed the hash, so lists that share a first
        // spouse collide even when later entries differ.
        if (spouses != null && 1 <= spouses.size()) {
            final SpouseInfo info = spouses.get(0);
            if (info != null) {
                final PersonVitals spouse = info.getSpouse();
                if (spouse != null) {
                    Object[] values = {spouse.getDisplayName(), spouse.getPid()};
                    hash = HashCodeHelper.generate(values);
                }
            }
        }

        return hash;
    }
}
