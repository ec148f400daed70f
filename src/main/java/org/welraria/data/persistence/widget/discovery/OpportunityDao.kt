/*
 * Room data access for cached opportunities, one row per person, giving the base class an
 * existence check keyed on personId.
 */
package org.welraria.data.persistence.widget.discovery

import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class OpportunityDao: DaoBase<OpportunityEntity>() {
    @Query("select * from OpportunityEntity")
    abstract suspend fun getOpportunities(): List<OpportunityEntity>

    @Query("delete from OpportunityEntity")
    abstract suspend fun deleteAll()

    @Query("update OpportunityEntity set lruTime = 0")
    abstract suspend fun expireAll()


    @Query("select * from OpportunityEntity where personId = :personId")
    abstract suspend fun getOpportunity(personId: String): OpportunityEntity?

    override suspend fun doesExist(item: OpportunityEntity): Boolean {
        // A row counts as existing when its personId, the primary key, matches, even if the other
        // fields differ.
        return getOpportunity(item.personId) != null
    }
}
