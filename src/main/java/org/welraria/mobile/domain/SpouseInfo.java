/*
 * Pairs a spouse with the relationship to that spouse. Ordering delegates to
 * Relationship.compareTo. equals compares both fields, but hashCode calls hashCode on each, so
 * both must be set before hashing, or it throws NullPointerException.
 */
package org.welraria.mobile.domain;

import java.io.Serializable;

import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

/**
 * Pairs a spouse's PersonVitals with the Relationship to that spouse;
 * ordering follows the Relationship.
 */
public class SpouseInfo implements Serializable, Comparable<SpouseInfo> {
    private PersonVitals spouse;
    private Relationship relationship;

    public PersonVitals getSpouse() {
        return spouse;
    }

    public void setSpouse(PersonVitals spouse) {
        this.spouse = spouse;
    }

    public Relationship getRelationship() {
        return relationship;
    }

    public void setRelationship(Relationship relationship) {
        this.relationship = relationship;
    }

    @Override
    public int compareTo(SpouseInfo another) {
        int result = 0;

        // When either relationship is null the items compare as equal. A stable sort such as
        // Collections.sort then keeps their existing order.
        if (relationship != null && another.relationship != null) {
            result = relationship.compareTo(another.relationship);
        }

        return result;
    }

    @Override
    public boolean equals(Object inOtherObject) {
        boolean result = false;
        if (this == inOtherObject) {
            result = true;
        } else if (!(inOtherObject instanceof SpouseInfo)) {
            result = false;
        } else { 
            final SpouseInfo that = (SpouseInfo) inOtherObject;
            Object[] p1 = {this.spouse, this.relationship};
            Object[] p2 = {that.spouse, that.relationship};
            result = EqualityHelper.equivalent(p1, p2);
        }

        return result;
    }
    
    @Override
    public int hashCode() {
        // The two field hash codes are boxed into the array passed to the helper.
        Object[] values = {this.spouse.hashCode(), this.relationship.hashCode()};
        return HashCodeHelper.generate(values);
    }    
}
