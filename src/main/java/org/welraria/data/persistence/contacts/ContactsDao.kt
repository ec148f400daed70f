/*
 * Room DAO over the contact table. It reads one contact by cisId, streams every contact joined
 * with the contributor row whose cisUserId equals its cisId, and clears or expires all rows, in
 * suspend and blocking forms.
 */
package org.welraria.data.persistence.contacts

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class ContactsDao : DaoBase<ContactEntity>() {

    @Query("Select * from contact Where cisId = :cisId")
    abstract suspend fun getContact(cisId: String) : ContactEntity?

    @Transaction
    @Query("SELECT * FROM contact")
    abstract fun getContactsWithContributorsFlow(): Flow<List<ContactWithContributorEntity>>

    /**
     * Delete all contacts.
     * Note: If you also need to delete the contributor entities, do so separately: contributorDao.deleteMessagingContacts()
     */
    @Query("DELETE FROM contact")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM contact")
    abstract fun deleteAllJava()

    /**
     * Zeroes lruTime on every row without deleting any.
     */
    @Query("Update contact SET lruTime = 0")
    abstract suspend fun expireAll()

    @Query("Update contact SET lruTime = 0")
    abstract fun expireAllJava()

    /**
     * Existence is judged by cisId alone, so a contact with the same cisId counts as present even
     * if its other fields differ.
     */
    override suspend fun doesExist(item: ContactEntity) : Boolean {
        return getContact(item.cisId) != null
    }
}
