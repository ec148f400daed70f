/*
 * Room queries over the family history center table, built on DaoBase, which calls doesExist as
 * its existence hook. lruTime drives both the most-recent lookup and expiry.
 */
package org.welraria.data.persistence.centers

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class FamilyHistoryCenterDao: DaoBase<FamilyHistoryCenterEntity>() {

    /**
     * Existence is judged by primary key only, so a row with the same id but different fields
     * still counts as present.
     */
    override suspend fun doesExist(item: FamilyHistoryCenterEntity) = getCenterById(item.id) != null

    @Query("SELECT * FROM family_history_centers where id == :id")
    abstract suspend fun getCenterById(id: Double): FamilyHistoryCenterEntity?

    @Query("DELETE FROM family_history_centers")
    abstract fun deleteAll()

    /**
     * The row with the highest lruTime wins; after expireAll every row ties at 0, so any row may
     * be returned.
     */
    @Query("SELECT * FROM family_history_centers ORDER BY LRUTIME DESC LIMIT 1")
    abstract suspend fun getFirstMapCenter(): FamilyHistoryCenterEntity

    /**
     * Room re-emits the list on this LiveData whenever the table changes.
     */
    @Query("SELECT * FROM family_history_centers")
    abstract fun getAllCentersLiveData(): LiveData<List<FamilyHistoryCenterEntity>>

    @Query("SELECT * FROM family_history_centers")
    abstract suspend fun getAllCenters(): List<FamilyHistoryCenterEntity>

    /**
     * Not suspend, so by Room's default main-thread check it must run off the main thread.
     */
    @Query("UPDATE family_history_centers SET lruTime=0")
    abstract fun expireAll()
}
