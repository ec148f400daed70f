/*
 * Flattens an Ordinance2 into one flat record, copying its scalar fields and spreading its three
 * nested detail objects into separate columns, with the secondary reservation's columns marked by
 * a _2 suffix.
 */
package org.welraria.mobile.temple

//currently mirroring props of Ordinance2 class for OrdinanceEntity
//if a prop in Ordinance2 is itself nested object, we break out the object properties
data class OrdinanceEntity(
    var ordinanceType: String,
    var status: OrdinanceStatus2,
    var reservable: Boolean,
    var unReservable: Boolean,
    var printable: Boolean,
    var shareable: Boolean,
    var unShareable: Boolean,
    var transferable: Boolean,
    var personId: String?,
    var spouseId: String?,
    var parent1Id: String?,
    var parent2Id: String?,
    var ownerId: String?,
    var ownerContactName: String?,
    var reservationDisplayDate: String?,
    var reserveTime: Long?,
    var expirationTime: Long?,
    var expirationDisplayDate: String?,
    var sharedWithTempleTime: Long?,
    var sharedWithTempleDisplayDate: String?,
    var ownerId_2: String?,
    var ownerContactName_2: String?,
    var reservationDisplayDate_2: String?,
    var reserveTime_2: Long?,
    var expirationTime_2: Long?,
    var expirationDisplayDate_2: String?,
    var sharedWithTempleTime_2: Long?,
    var sharedWithTempleDisplayDate_2: String?,
    var templeDisplayPlace: String?,
    var templeDisplayDate: String?,
    var createdTime: Long,
) {

    /**
     * Declared in the body rather than the primary constructor, so equals, hashCode, toString and
     * copy ignore it: two entities differing only in _id compare equal, and copy starts the new
     * instance at 0.
     */
    var _id: Long = 0
    /**
     * Arguments are passed by position, and many neighbouring parameters share the type String? or
     * Long?, so reordering the primary constructor would silently swap values. If a nested detail
     * object is null, the safe calls make every column taken from it null. createdTime comes from
     * System.currentTimeMillis(), so two conversions of the same Ordinance2 at different moments
     * are not equal.
     */
    constructor(ordinance: Ordinance2):this(ordinance.ordinanceType,
        ordinance.status,
        ordinance.reservable,
        ordinance.unReservable,
        ordinance.printable,
        ordinance.shareable,
        ordinance.unShareable,
        ordinance.transferable,
        ordinance.personId,
        ordinance.spouseId,
        ordinance.parent1Id,
        ordinance.parent2Id,
        ordinance.reservationDetails?.ownerId,
        ordinance.reservationDetails?.ownerContactName,
        ordinance.reservationDetails?.reservationDisplayDate,
        ordinance.reservationDetails?.reserveTime,
        ordinance.reservationDetails?.expirationTime,
        ordinance.reservationDetails?.expirationDisplayDate,
        ordinance.reservationDetails?.sharedWithTempleTime,
        ordinance.reservationDetails?.sharedWithTempleDisplayDate,
        ordinance.secondaryReservationDetails?.ownerId,
        ordinance.secondaryReservationDetails?.ownerContactName,
        ordinance.secondaryReservationDetails?.reservationDisplayDate,
        ordinance.secondaryReservationDetails?.reserveTime,
        ordinance.secondaryReservationDetails?.expirationTime,
        ordinance.secondaryReservationDetails?.expirationDisplayDate,
        ordinance.secondaryReservationDetails?.sharedWithTempleTime,
        ordinance.secondaryReservationDetails?.sharedWithTempleDisplayDate,
        ordinance.templeDetails?.displayPlace,
        ordinance.templeDetails?.displayDate,
        System.currentTimeMillis(),

    )
}
