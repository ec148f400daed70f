/*
 * Room DAO for DatePlaceEntity rows, found by primary key or by artifactId, with bulk and
 * per-artifact delete and expiry. For upsert, a row exists only when its id is already stored.
 */
package org.welraria.data.persistence.dateplace

import android.annotation.SuppressLint
import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class DatePlaceDao: DaoBase<DatePlaceEntity>() {

    @Query("select * from DatePlaceEntity where id = :id")
    abstract fun getById(id: Long): DatePlaceEntity?

    @Query("select * from DatePlaceEntity where artifactId = :artifactId")
    abstract fun getByArtifactId(artifactId: Long): DatePlaceEntity?

    @Query("delete from DatePlaceEntity")
    abstract fun deleteAll()

    @Query("delete from DatePlaceEntity where artifactId = :artifactId")
    abstract fun delete(artifactId: Long)

    /**
     * Expiry only sets lruTime to zero, and the rows stay until deleted.
     */
    @Query("update DatePlaceEntity set lruTime = 0")
    abstract fun expireAll()

    @Query("update DatePlaceEntity set lruTime = 0 where artifactId = :artifactId")
    abstract fun expireByArtifactId(artifactId: Long)

    @SuppressLint("Range")
    override suspend fun doesExist(item: DatePlaceEntity): Boolean {
        return (getById(item.id) != null)
    }
}
