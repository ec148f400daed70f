/*
 * Room access to the place_date table, keyed by row id or artifact. Expiry zeroes lruTime instead
 * of deleting, while delete queries remove rows.
 */
package org.welraria.mobile.memories.client

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface DatePlaceDao {
    /**
     * A conflicting row is replaced, so re-inserting an artifact's data overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(datePlaceEntity: DatePlaceEntity): Long

    @Delete
    fun delete(datePlaceEntity: DatePlaceEntity)

    @Query("DELETE FROM place_date WHERE artifactId LIKE:artifactId")
    fun delete(artifactId: Long)

    /**
     * Returns null when no row has the given id.
     */
    @Query("SELECT * FROM place_date WHERE id = :id LIMIT 1")
    fun getById(id: Long): DatePlaceEntity?

    @Query("SELECT * FROM place_date WHERE artifactId LIKE:artifactId LIMIT 1")
    fun getByArtifactId(artifactId: Long): DatePlaceEntity?

    @Update
    fun update(datePlaceEntity: DatePlaceEntity)

    /**
     * Zeroing lruTime marks the artifact's row stale and leaves it in place.
     */
    @Query("UPDATE place_date SET lruTime = 0 where artifactId = :artifactId")
    fun expireByArtifactId(artifactId: Long)

    /**
     * Marks every place_date row stale at once.
     */
    @Query("UPDATE place_date SET lruTime = 0")
    fun expireAll()

    @Query("DELETE FROM place_date")
    fun deleteAll()
}
