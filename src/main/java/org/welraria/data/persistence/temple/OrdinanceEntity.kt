/*
 * Room entity for one row of the "ordinance" table: the ordinance type and status, permission
 * flags, up to four related person ids, two parallel sets of owner, reservation, expiration and
 * temple-sharing fields (the second suffixed _2), temple display details and a creation time.
 */
package org.welraria.data.persistence.temple

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index is not unique, so duplicate key combinations are stored. SQLite can use it only for
 * filters that start with ordinanceType, such as ordinanceType plus personId, not for personId
 * alone.
 */
@Entity(tableName = "ordinance", indices = [Index(value = ["ordinanceType", "personId", "spouseId", "parent1Id", "parent2Id"])])
data class OrdinanceEntity(

        var ordinanceType : String,

        var status : String,

        var reservable : Boolean,

        var unReservable : Boolean,

        var printable : Boolean,

        var templeShareable : Boolean,

        var familyGroupShareable : Boolean,

        var unShareable : Boolean,

        var transferable : Boolean,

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
        var groupId: String?,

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

        var createdTime : Long

){

    /**
     * Declared in the body, so _id is excluded from the data class's equals, hashCode, copy and
     * toString. Leaving it at 0 lets SQLite assign the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var _id : Long = 0
}
