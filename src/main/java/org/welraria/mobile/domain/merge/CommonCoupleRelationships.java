/*
 * Pairs the survivor and duplicate CoupleRelationship that CommonCoupleRelationshipsDeserializer
 * reads from one JSON object.
 */
package org.welraria.mobile.domain.merge;

public class CommonCoupleRelationships {
    public CoupleRelationship survivorCoupleRelationship;
    public CoupleRelationship duplicateCoupleRelationship;
}
