package org.welraria.mobile.screens

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ScreenEntityDao {
    @get:Query("SELECT * FROM screen")
    val allScreens: LiveData<List<ScreenEntity>>

    @Suppress("SqlResolve")
    @Query("SELECT _id FROM screen WHERE taskId=:taskId")
    fun getId(taskId: Int): Long

    /**
     * Room matches the row by the _id primary key, so the entity must carry its stored _id.
     */
    @Update
    fun updateTitle(screenEntity: ScreenEntity)

    /**
     * An _id of 0 lets Room generate the key.
     */
    @Insert
    suspend fun insert(screenEntity: ScreenEntity)

    @Suppress("SqlResolve")
    @Query("DELETE FROM screen WHERE taskId=:taskId")
    suspend fun deleteByTaskId(taskId: Int)

    /**
     * Deletes by primary key, like updateTitle.
     */
    @Delete
    fun delete(screenEntity: ScreenEntity)

    @Query("DELETE FROM screen")
    fun deleteAll()
}
