/*
 * Gives Room access to Screen rows, looked up by _id or by taskId; getAllScreens emits the whole
 * table as LiveData.
 */
package org.welraria.data.persistence.screens

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class ScreenDao : DaoBase<ScreenEntity>() {

    override suspend fun doesExist(item: ScreenEntity): Boolean {
        // Existence is checked by _id alone.
        return get(item._id) != null
    }

    @Query("SELECT * FROM Screen where _id=:itemId")
    abstract suspend fun get(itemId: Long): ScreenEntity?

    @Query("DELETE FROM Screen WHERE taskId = :taskId")
    abstract suspend fun deleteByTaskId(taskId: Int)

    @Query("SELECT _id from Screen WHERE taskId = :taskId")
    abstract fun getId(taskId: Int): Long

    @Query("SELECT * FROM Screen")
    abstract fun getAllScreens(): LiveData<List<ScreenEntity>>

    @Query("DELETE FROM Screen")
    abstract fun deleteAll()

    /**
     * Rewrites every column of the row matching the entity's _id, not only title.
     */
    @Update
    abstract fun updateTitle(screenEntity: ScreenEntity)
}
