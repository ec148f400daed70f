/*
 * Room queries for the consultant_data table. get returns one row, or null while the table is
 * empty.
 */
package org.welraria.mobile.consultant

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ConsultantDao {
  @Query("SELECT * FROM consultant_data")
  suspend fun get(): ConsultantEntity?

  @Insert
  suspend fun insert(consultantEntity: ConsultantEntity): Long

  @Update
  fun update(consultantEntity: ConsultantEntity)

  @Query("DELETE FROM consultant_data")
  fun deleteAll()

  /**
   * Zeroes lastModifiedTime on every row, the same value a ConsultantEntity built from a response
   * starts with.
   */
  @Query("UPDATE consultant_data SET lastModifiedTime=0")
  suspend fun expireAll()
}
