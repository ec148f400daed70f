/*
 * Room access to the cached FAQ rows: an observable list of every row, bulk expiry, bulk delete
 * and single-row lookups. doesExist answers the DaoBase check by looking up the item's primary
 * key.
 */
package org.welraria.data.persistence.faq

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class FaqDao : DaoBase<FaqEntity>() {

    override suspend fun doesExist(item: FaqEntity): Boolean {
        return (getById(item._id) != null)
    }

    @get:Query("SELECT * FROM $FAQ_TABLE")
    abstract val faqsLiveData: LiveData<List<FaqEntity>>

    /**
     * Setting lruTime to 0 makes FaqEntity.isExpired return true for every row, because the
     * current time minus 0 exceeds 30 days.
     */
    @Query("UPDATE $FAQ_TABLE SET $FAQ_TIME = 0")
    abstract fun expireAll()

    @Query("DELETE FROM $FAQ_TABLE")
    abstract fun deleteAll()


    @Query("SELECT * FROM $FAQ_TABLE WHERE $FAQ_ID = :itemId LIMIT 1")
    abstract suspend fun getById(itemId: Long): FaqEntity?

    @Query("SELECT * FROM $FAQ_TABLE LIMIT 1")
    abstract suspend fun getFirstFaq(): FaqEntity?
}
