/*
 * Room DAO over the contributors table. It serves the same lookups, by patronId, contributorId or
 * cisUserId, as one-shot blocking calls, LiveData or Flow. Messaging contacts are rows matching
 * both isFsConsultant and isRecentContact, and both flags default to true. Expiry writes expires =
 * 0, which getFreshByCisUserIds then filters out. doesExist keys on cisUserId.
 */
package org.welraria.data.persistence.contributor

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class ContributorDao : DaoBase<ContributorEntity>() {

    @Query("SELECT * FROM contributors")
    abstract fun getAll(): LiveData<List<ContributorEntity>>

    /**
     * Passing false for a flag selects only rows where that flag is false, not rows with either
     * value.
     */
    @Query("SELECT * FROM contributors WHERE isFsConsultant = :isFsConsultant AND isRecentContact = :isRecentContact")
    abstract fun getMessagingContactsLiveData(isFsConsultant: Boolean = true, isRecentContact: Boolean = true): LiveData<List<ContributorEntity>>

    @Query("SELECT * FROM contributors WHERE isFsConsultant = :isFsConsultant AND isRecentContact = :isRecentContact")
    abstract fun getMessagingContacts(isFsConsultant: Boolean = true, isRecentContact: Boolean = true): List<ContributorEntity>

    @Query("SELECT * FROM contributors WHERE isFsConsultant = :isFsConsultant AND isRecentContact = :isRecentContact")
    abstract fun getMessagingContactsFlow(isFsConsultant: Boolean = true, isRecentContact: Boolean = true): Flow<List<ContributorEntity>>

    /**
     * Deletes only rows matching both flags, the same rows the three messaging queries above
     * return.
     */
    @Query("DELETE FROM contributors WHERE isFsConsultant = :isFsConsultant AND isRecentContact = :isRecentContact")
    abstract fun deleteMessagingContacts(isFsConsultant: Boolean = true, isRecentContact: Boolean = true)

    /**
     * Returns null when no row matches, and blocks the calling thread.
     */
    @Query("Select * from contributors Where patronId = :patronId")
    abstract fun getByPatronId(patronId: Long): ContributorEntity?

    @Query("Select * from contributors Where patronId = :patronId")
    abstract fun getByPatronIdLiveData(patronId: Long?): LiveData<ContributorEntity>

    /**
     * Emits null while no row matches and emits again whenever the table changes.
     */
    @Query("Select * from contributors Where patronId = :patronId")
    abstract fun getByPatronIdFlow(patronId: Long): Flow<ContributorEntity?>

    @Query("Select * from contributors Where contributorId = :contributorId")
    abstract fun getByContributorId(contributorId: String): ContributorEntity?

    @Query("Select * from contributors Where contributorId = :contributorId")
    abstract fun getByContributorIdLiveData(contributorId: String): LiveData<ContributorEntity>

    @Query("DELETE FROM contributors WHERE contributorId = :contributorId")
    abstract fun delete(contributorId: String)

    /**
     * An empty id list deletes nothing.
     */
    @Query("DELETE FROM contributors WHERE contributorId IN(:contributorIds)")
    abstract fun delete(contributorIds: List<String>)

    @Query("DELETE FROM contributors")
    abstract fun deleteAll()

    /**
     * Unlike getByPatronIdLiveData, the LiveData type is nullable, so observers may receive null
     * when no row matches.
     */
    @Query("Select * from contributors Where cisUserId = :cisUserId")
    abstract fun getByCisUserIdLiveData(cisUserId: String): LiveData<ContributorEntity?>

    @Query("Select * from contributors Where cisUserId = :cisUserId")
    abstract fun getByCisUserId(cisUserId: String): ContributorEntity?

    @Query("Select * from contributors Where cisUserId in (:cisUserIds)")
    abstract fun getByCisUserIdsFlow(cisUserIds: List<String>): Flow<List<ContributorEntity>>

    /**
     * Rows with expires = 0 are never returned; others only while currentTime -
     * updated is below expirationPeriod, all in the same units. For example, currentTime 10000,
     * updated 4000 and period 5000 give 6000, which is not below 5000, so that row is dropped. An
     * empty id list matches nothing.
     */
    @Query("SELECT * FROM contributors WHERE cisUserId IN (:cisUserIds) AND expires != 0 AND :currentTime - updated < :expirationPeriod")
    abstract fun getFreshByCisUserIds(cisUserIds: List<String>, currentTime: Long, expirationPeriod: Long): List<ContributorEntity>

    /**
     * Matches on cisUserId, and if no row matches, the table is left unchanged.
     */
    @Query("UPDATE contributors SET isContact = :isContact WHERE cisUserId = :cisUserId")
    abstract suspend fun updateContributorContactStatus(cisUserId: String, isContact: Boolean)

    /**
     * Only ever sets isPending; nothing in this DAO clears it.
     */
    @Query("UPDATE contributors SET isPending = 1 WHERE cisUserId = :cisUserId")
    abstract suspend fun updatePendingStatus(cisUserId: String)

    /**
     * After this, getFreshByCisUserIds returns no rows until expires is written nonzero again.
     */
    @Query("Update contributors SET expires = 0")
    abstract fun expireAll()

    /**
     * Expires a single cisUserId, with the same effect on getFreshByCisUserIds as expireAll.
     */
    @Query("Update contributors SET expires = 0 WHERE cisUserId = :cisUserId")
    abstract fun expireByCisUserId(cisUserId: String)

    /**
     * Uses the blocking getByCisUserId inside a suspend function, so the call runs on the caller's
     * dispatcher.
     */
    override suspend fun doesExist(item: ContributorEntity) : Boolean {
            return getByCisUserId(item.cisUserId) != null
    }
}
