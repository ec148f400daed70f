/*
 * Maps one reservation card to a Room table row, keyed by a string id and linked to a person,
 * optional parents and spouse. Boolean flags record which actions the card allows, and reserve and
 * expiration dates are kept both as strings and as long times.
 */
package org.welraria.data.persistence.temple

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import org.welraria.mobile.database.AssignmentTypeConverters
import org.welraria.shared.constants.temple.AssignmentType

/**
 * Indexing the person, parent and spouse columns lets queries by any of these relatives avoid a
 * full table scan.
 */
@Entity(
    tableName = "reservationCard",
    indices = [
        Index("personId"),
        Index("parent1Id"),
        Index("parent2Id"),
        Index("spouseId"),
    ]
)
/**
 * The assignmentType column is read and written through AssignmentTypeConverters.
 */
@TypeConverters(value = [AssignmentTypeConverters::class])
data class ReservationCardEntity(
    @PrimaryKey val id: String,
    val cardType: String,
    val rollupStatus: String,
    val personId: String,
    val parent1Id: String?,
    val parent2Id: String?,
    val spouseId: String?,
    var assignmentType: AssignmentType?,
    var printable: Boolean,
    val reservable: Boolean,
    val unReservable: Boolean,
    val templeShareable: Boolean,
    var familyGroupShareable: Boolean,
    val unShareable: Boolean,
    val transferable: Boolean,
    val reserveDate: String?,
    val reserveTime: Long,
    val expirationDate: String?,
    val expirationTime: Long,
    val sharedWithTempleTime: Long
)
