/*
 * Room access for other_apps: inserts replace rows, reads filter by language, and update and
 * deleteAll change stored rows.
 */
package org.welraria.mobile.otherapps.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface OtherAppEntityDao {
    /**
     * A row with the same language and package replaces the old one instead of failing, and the
     * returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(otherAppEntity: OtherAppEntity): Long

    @Query("SELECT * FROM other_apps WHERE language_code_iso_3 = :languageCodeIso3")
    fun getByLanguage(languageCodeIso3: String): List<OtherAppEntity>?

    @Query("DELETE FROM other_apps")
    fun deleteAll()

    /**
     * Rows are matched by the composite primary key, so an entity with no matching row changes
     * nothing.
     */
    @Update
    fun update(otherAppEntity: OtherAppEntity)
}
