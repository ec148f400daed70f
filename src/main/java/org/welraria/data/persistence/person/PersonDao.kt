package org.welraria.data.persistence.person

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * insertPerson overwrites any row with the same pid, while updatePerson changes nothing when no
 * row matches. getPersonFlow emits null while the person is absent and re-emits on table changes.
 * javaDeleteAllPersons blocks, so call it off the main thread.
 */
@Dao
interface PersonDao {

    /**
     * Observes persons by id.
     *
     * @param pid the handle or persons ark id.
     * @return the persons with pid, if found.
     */
    @Query("select * from persons where pid = :pid")
    fun getPersonFlow(pid: String): Flow<PersonEntity?>

    /** Gets all persons */
    @Query("select * from persons")
    suspend fun getAllPersons(): List<PersonEntity?>

    /** Gets persons by id */
    @Query("select * from persons where pid = :pid")
    suspend fun getPerson(pid: String): PersonEntity?

    /** Updates persons */
    @Update
    suspend fun updatePerson(person: PersonEntity)

    /** Inserts/replaces persons */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPerson(person: PersonEntity)

    /** Deletes all values in persons */
    @Query("delete from persons")
    suspend fun deleteAllPersons()

    /** Non-suspending variant of deleteAllPersons */
    @Query("delete from persons")
    fun javaDeleteAllPersons()
}
