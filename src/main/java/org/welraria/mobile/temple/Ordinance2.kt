/*
 * Models one ordinance record that is read from JSON and converted to and from the database entity
 * OrdinanceWithReasonsEntity. The secondary constructor splits the entity's flat owner columns
 * into up to two ReservationDetails and wraps the temple place and date.
 * toOrdinanceWithReasonsEntity goes back through OrdinanceAdapter.toEntity and rebuilds the reason
 * rows. Status and assignment type are stored as raw strings and read as enums, with a fallback
 * when the string matches no constant.
 */
package org.welraria.mobile.temple

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import org.welraria.data.persistence.temple.OrdinanceDisplayStatusReasonEntity
import org.welraria.data.persistence.temple.OrdinanceWithReasonsEntity
import org.welraria.shared.constants.temple.AssignmentType

@JsonIgnoreProperties(ignoreUnknown = true)
data class Ordinance2(
    var _id: Long,
    var ordinanceType: String,
    @SerializedName("status")
    private var _status: String?,
    var reservable: Boolean,
    var unReservable: Boolean,
    var printable: Boolean,
    var templeShareable: Boolean,
    var familyGroupShareable: Boolean,
    var unShareable: Boolean,
    var transferable: Boolean,
    var personId: String?,
    var spouseId: String?,
    var parent1Id: String?,
    var parent2Id: String?,
    var reservationDetails: ReservationDetails?,
    var secondaryReservationDetails: ReservationDetails?,
    var displayStatusReasons: List<String>?,
    var templeDetails: TempleDetails?
) {

    // Unknown or missing raw status values map to NOT_AVAILABLE
    var status: OrdinanceStatus2
        get() {
            val th = _status
            // The lookup is an exact, case-sensitive match on the constant name, so a null raw
            // value, or one spelled in a different case from every constant, falls through to
            // NOT_AVAILABLE.
            val values = OrdinanceStatus2::class.java.enumConstants
            var selectedValue =
                if (values != null) values.find { it.name == th } else null
            return selectedValue ?: OrdinanceStatus2.NOT_AVAILABLE
        }
        set(value) {
            // Storing the constant name makes the getter return the same constant, and it is the
            // string written under the "status" JSON key.
            _status = value.name
        }

    /**
     * Reservation details are built only when ownerId is non-blank, and the secondary details only
     * when ownerId_2 is non-blank; otherwise each stays null. Both are given a null
     * _assignmentType, so their assignmentType reads POTENTIAL. TempleDetails is always created,
     * even when both its place and its date are null.
     */
    constructor(ord: OrdinanceWithReasonsEntity) : this(
        _id = ord.ordinance._id,
        ordinanceType = ord.ordinance.ordinanceType,
        _status = ord.ordinance.status,
        reservable = ord.ordinance.reservable,
        unReservable = ord.ordinance.unReservable,
        printable = ord.ordinance.printable,
        templeShareable = ord.ordinance.templeShareable,
        familyGroupShareable = ord.ordinance.familyGroupShareable,
        unShareable = ord.ordinance.unShareable,
        transferable = ord.ordinance.transferable,
        personId = ord.ordinance.personId,
        spouseId = ord.ordinance.spouseId,
        parent1Id = ord.ordinance.parent1Id,
        parent2Id = ord.ordinance.parent2Id,
        reservationDetails = if (!ord.ordinance.ownerId.isNullOrBlank()) ReservationDetails(
            ownerId = ord.ordinance.ownerId,
            ownerContactName = ord.ordinance.ownerContactName,
            reservationDisplayDate = ord.ordinance.reservationDisplayDate,
            reserveTime = ord.ordinance.reserveTime,
            expirationTime = ord.ordinance.expirationTime,
            expirationDisplayDate = ord.ordinance.expirationDisplayDate,
            sharedWithTempleTime = ord.ordinance.sharedWithTempleTime,
            sharedWithTempleDisplayDate = ord.ordinance.sharedWithTempleDisplayDate,
            groupId = ord.ordinance.groupId,
            _assignmentType = null
        ) else null,
        secondaryReservationDetails = if (!ord.ordinance.ownerId_2.isNullOrBlank()) ReservationDetails(
            ownerId = ord.ordinance.ownerId_2,
            ownerContactName = ord.ordinance.ownerContactName_2,
            reservationDisplayDate = ord.ordinance.reservationDisplayDate_2,
            reserveTime = ord.ordinance.reserveTime_2,
            expirationTime = ord.ordinance.expirationTime_2,
            expirationDisplayDate = ord.ordinance.expirationDisplayDate_2,
            sharedWithTempleTime = ord.ordinance.sharedWithTempleTime_2,
            sharedWithTempleDisplayDate = ord.ordinance.sharedWithTempleDisplayDate_2,
            groupId = ord.ordinance.groupId,
            _assignmentType = null
        ) else null,
        displayStatusReasons = ord.displayStatusReasons?.map { it.reason },
        templeDetails = TempleDetails(ord.ordinance.templeDisplayPlace, ord.ordinance.templeDisplayDate)
    )

    /**
     * Each reason string becomes its own row tagged with this ordinance's _id. A null list stays
     * null, and an empty list gives an empty list.
     */
    fun toOrdinanceWithReasonsEntity() : OrdinanceWithReasonsEntity {
        return OrdinanceWithReasonsEntity(
            ordinance = OrdinanceAdapter.toEntity(this),
            displayStatusReasons = displayStatusReasons?.run {
                map { OrdinanceDisplayStatusReasonEntity(_id, it) }
            }
        )
    }

    /**
     * Holds one reservation's owner, timing and sharing data. The five fields after
     * _assignmentType default to null, and the entity-based constructor never sets them.
     */
    data class ReservationDetails(
        var ownerId: String?,
        var ownerContactName: String?,
        var reservationDisplayDate: String?,
        var reserveTime: Long?,
        var expirationTime: Long?,
        var expirationDisplayDate: String?,
        var sharedWithTempleTime: Long?,
        var sharedWithTempleDisplayDate: String?,
        var groupId: String?,
        @SerializedName("assignmentType")
        private var _assignmentType: String?,
        var sharedByOwnerId: String? = null,
        var sharedByContactName: String? = null,
        var groupName: String? = null,
        val ownerUnitName: String? = null,
        val ownerParentUnitName: String? = null
    ) {
        // Unknown or missing raw assignment types map to POTENTIAL
        var assignmentType: AssignmentType
            get() {
                // A null or unmatched raw value yields POTENTIAL, so details built from an entity
                // always report POTENTIAL until the setter is used.
                val th = _assignmentType
                val values = AssignmentType::class.java.enumConstants
                var selectedValue =
                    if (values != null) values.find { it.name == th } else null
                return selectedValue ?: AssignmentType.POTENTIAL
            }
            set(value) {
                // Writes the constant name back, so the getter and the "assignmentType" JSON key
                // see the same value.
                _assignmentType = value.name
            }
    }

    /**
     * Both values are display strings passed through unchanged from the entity's
     * templeDisplayPlace and templeDisplayDate.
     */
    data class TempleDetails(
        var displayPlace: String?,
        var displayDate: String?
    )
}
