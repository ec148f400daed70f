/*
 * Gives Room access to the PortraitEntity table, where every write and lookup by pid targets the
 * primary key. Expiring a row sets its lruTime to 0 but keeps the row.
 */
package org.welraria.mobile.portrait.repository

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PortraitEntityDao {

    /**
     * REPLACE deletes any row with the same pid before writing the new one, and the call returns
     * the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(portraitEntity: PortraitEntity): Long

    @Query("UPDATE PortraitEntity SET lruTime = 0 WHERE pid = ( :pid )")
    fun expireByPid(pid: String)

    @Query("UPDATE PortraitEntity SET lruTime = 0")
    fun expireAll()

    @Update
    fun update(portrait: PortraitEntity)

    /**
     * Changes only these two columns, and a pid with no row changes nothing.
     */
    @Query("UPDATE PortraitEntity " +
            "SET contributorCisUserId = ( :contributorCisUserId ), lastModifiedTime = ( :lastModifiedTime ) " +
            "WHERE pid = ( :pid )"
    )
    fun updateLastPublicEvent(contributorCisUserId: String, lastModifiedTime: Long, pid: String)

    @Delete
    fun delete(portrait: PortraitEntity)

    /**
     * The LiveData emits the list again whenever the table changes.
     */
    @Query("SELECT * FROM PortraitEntity")
    fun getAll(): LiveData<List<PortraitEntity>>

    /**
     * Returns null when no row has that pid.
     */
    @Query("SELECT * FROM PortraitEntity WHERE pid = (:pid)")
    fun getByPid(pid: String): PortraitEntity?

    @Query("DELETE FROM PortraitEntity WHERE pid = (:pid)")
    fun delete(pid: String)

    @Query("DELETE FROM PortraitEntity")
    fun deleteAll()
}
