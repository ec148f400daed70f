/*
 * Room data access for the people table: plain insert, update, lookup, list and clear queries,
 * plus one transactional merge. insertOrUpdatePerson reads the stored row by id, then either
 * merges fresh data into it from a single source and updates it, or builds a new row and inserts
 * it.
 */
package org.welraria.mobile.person

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import org.welraria.mobile.pedigree.FanChart
import org.welraria.mobile.pedigree.Pedigree
import org.welraria.mobile.pedigree.PedigreeExpansion
import org.welraria.mobile.temple.OrdinanceList

@Dao
interface PersonDao {
    /**
     * With REPLACE, a row that conflicts on a unique key is overwritten rather than making the
     * insert fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPerson(person: PersonEntity)

    @Update
    suspend fun updatePerson(person: PersonEntity)

    /**
     * Returns null when no row has this pid, and insertOrUpdatePerson takes that null as the
     * signal to insert.
     */
    @Query("SELECT * FROM people WHERE pid = :pid")
    suspend fun getPerson(pid: String): PersonEntity?

    @Query("SELECT * FROM people")
    suspend fun getAllPersons(): List<PersonEntity>

    @Query("DELETE FROM people")
    suspend fun deleteAllPersons()

    /**
     * The transaction keeps the lookup and the following write together, so the choice between
     * insert and update matches the stored state.
     */
    @Transaction
    suspend fun insertOrUpdatePerson(
        freshPerson: Person,
        fanChart: FanChart? = null,
        pedigree: Pedigree? = null,
        pedigreeExpansion: PedigreeExpansion? = null,
        ordinanceList: OrdinanceList? = null,
        updateCounts: Boolean = false) {
        // See if the Person already exists
        val existingPerson = getPerson(freshPerson.id)
        // The order of checks sets precedence: with both fanChart and ordinanceList given, only
        // fanChart is merged, and updateCounts counts only when all four sources are null.
        existingPerson?.let {
            // Existing Person: only the first available source is applied
            if (fanChart != null) {
                existingPerson.updateWithFreshPerson(freshPerson, fanChart)
            } else if (pedigree != null) {
                existingPerson.updateWithFreshPerson(freshPerson, pedigree)
            } else if (pedigreeExpansion != null) {
                existingPerson.updateWithFreshPerson(freshPerson, pedigreeExpansion)
            } else if (ordinanceList != null) {
                existingPerson.updateWithFreshPerson(freshPerson, ordinanceList)
            } else {
                existingPerson.updateWithFreshPerson(freshPerson, updateCounts)
            }
            // Saves the same instance that the merge step was called on.
            updatePerson(existingPerson)
        } ?: kotlin.run {
            // New Person
            val newPerson = PersonEntity(freshPerson)
            // A new row takes extra data only from ordinanceList; any fanChart, pedigree,
            // expansion or updateCounts argument is ignored here.
            ordinanceList?.let {
                newPerson.updateWithFreshPerson(freshPerson, it)
            }
            insertPerson(newPerson)
        }
    }

    /**
     * Same delete as deleteAllPersons, but not suspending, so blocking callers can use it.
     */
    @Query("DELETE FROM people")
    fun javaDeleteAllPersons()
}
