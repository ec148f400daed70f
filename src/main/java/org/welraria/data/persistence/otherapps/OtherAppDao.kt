/*
 * Room access to the other_apps table: clear it, look rows up by language alone or by language and
 * package, and check whether an item exists for DaoBase.
 */
package org.welraria.data.persistence.otherapps

import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class OtherAppDao: DaoBase<OtherAppEntity>() {

    @Query("DELETE FROM other_apps")
    abstract fun deleteAll()

    /**
     * LIKE with no wildcards matches like equality, but SQLite LIKE ignores ASCII case.
     */
    @Query("SELECT * FROM other_apps WHERE languageCodeIso3 LIKE :languageCodeIso3 AND packageName LIKE :packageName")
    abstract suspend fun get(languageCodeIso3: String, packageName: String): OtherAppEntity?

    @Query("SELECT * FROM other_apps WHERE languageCodeIso3 LIKE :languageCodeIso3")
    abstract fun getByLanguage(languageCodeIso3: String): List<OtherAppEntity>

    override suspend fun doesExist(item: OtherAppEntity): Boolean {
        return get(item.languageCodeIso3, item.packageName) != null
    }
}
