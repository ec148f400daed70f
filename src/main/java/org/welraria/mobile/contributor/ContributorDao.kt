/*
 * Room queries for the contributors table. Each lookup by contributorId, cisUserId or patronId has
 * a plain form that runs on the caller's thread and a LiveData form that Room runs in the
 * background and re-emits after writes to the table. The messaging-contact queries filter on
 * isFsConsultant and isRecentContact, with both defaulting to true. Expiry only zeroes
 * lastModifiedTime and keeps rows, while the delete methods remove them.
 */
package org.welraria.mobile.contributor

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ContributorDao {
    /**
     * Rows come oldest lastMessagedTime first, and the list is empty while the table is empty.
     */
    @Query("SELECT * FROM contributors ORDER BY lastMessagedTime ASC")
    fun getAll(): LiveData<List<ContributorEntity>>

    /**
     * Returns null when no row matches; if several rows match, Room returns only the first.
     */
    @Query("SELECT * FROM contributors WHERE contributorId = :contributorId")
    fun getByContributorId(contributorId: String): ContributorEntity?

    @Query("SELECT * FROM contributors WHERE contributorId = :contributorId")
    fun getByContributorIdLiveData(contributorId: String): LiveData<ContributorEntity?>

    @Query("SELECT * FROM contributors WHERE cisUserId = :cisUserId")
    fun getByCisUserId(cisUserId: String): ContributorEntity?

    @Query("SELECT * FROM contributors WHERE cisUserId = :cisUserId")
    fun getByCisUserIdLiveData(cisUserId: String): LiveData<ContributorEntity?>

    @Query("SELECT * FROM contributors WHERE patronId = :patronId")
    fun getByPatronId(patronId: Long): ContributorEntity?

    @Query("SELECT * FROM contributors WHERE patronId = :patronId")
    fun getByPatronIdLiveData(patronId: Long): LiveData<ContributorEntity?>

    /**
     * With no arguments it returns rows with both flags true, ordered from the oldest
     * lastMessagedTime.
     */
    @Query("SELECT * FROM contributors WHERE isFsConsultant = :isFsConsultant AND isRecentContact = :isRecentContact ORDER BY lastMessagedTime ASC")
    fun getMessagingContacts(isFsConsultant: Boolean = true, isRecentContact: Boolean = true): List<ContributorEntity>

    @Query("SELECT * FROM contributors WHERE isFsConsultant = :isFsConsultant AND isRecentContact = :isRecentContact ORDER BY lastMessagedTime ASC")
    fun getMessagingContactsLiveData(isFsConsultant: Boolean = true, isRecentContact: Boolean = true): LiveData<List<ContributorEntity>>

    @Insert
    fun insert(contributorEntity: ContributorEntity): Long

    @Update
    fun update(contributorEntity: ContributorEntity)

    @Delete
    fun delete(contributorEntity: ContributorEntity)

    @Query("DELETE FROM contributors")
    fun deleteAll()

    /**
     * With the defaults, only rows with both flags true are removed; all other contributors
     * remain.
     */
    @Query("DELETE FROM contributors WHERE isFsConsultant = :isFsConsultant AND isRecentContact = :isRecentContact")
    fun deleteMessagingContacts(isFsConsultant: Boolean = true, isRecentContact: Boolean = true)

    @Query("DELETE FROM contributors WHERE contributorId = :contributorId")
    fun delete(contributorId: String)

    /**
     * Applies to every row the zero marker that expireByCisUserId sets for a single user.
     */
    @Query("UPDATE contributors SET lastModifiedTime = 0")
    fun expireAll()

    // Expires only the contributor with the given CIS user id, leaving the rest of the cache intact.
    @Query("UPDATE contributors SET lastModifiedTime = 0 WHERE cisUserId = :cisUserId")
    fun expireByCisUserId(cisUserId: String)
}
