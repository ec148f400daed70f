/*
 * Room queries on map_center: reads ordered by id, as a one-off list or as observable LiveData,
 * lookup by id, replace-on-conflict writes, and bulk deletion or expiry.
 */
package org.welraria.mobile.centers.clients

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/** dao for the database */
@Dao
interface HistoryCenterDao {

    @Query("SELECT * FROM map_center ORDER BY id")
    suspend fun getAllCenters() : MutableList<FamilyHistoryCenterEntity>

    /**
     * Returns the row with the largest lruTime, or null when the table is empty.
     */
    @Query("SELECT * FROM map_center ORDER BY lruTime DESC LIMIT 1")
    suspend fun getFirstMapCenter() : FamilyHistoryCenterEntity?

    @Query("SELECT * FROM map_center ORDER BY id")
    fun getAllCentersLiveData() : LiveData<MutableList<FamilyHistoryCenterEntity>?>

    @Query("SELECT * FROM map_center WHERE id = :id")
    suspend fun getCenterById(id: Double) : FamilyHistoryCenterEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCenter(center: FamilyHistoryCenterEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateHistoryCenter(center: FamilyHistoryCenterEntity)

    @Query("DELETE FROM map_center")
    fun deleteAll()

    /**
     * Sets every lruTime to zero, so all rows tie at the bottom of the recency order while staying
     * stored.
     */
    @Query("UPDATE map_center SET lruTime = 0")
    fun expireAll()

}
