/*
 * Caches pedigree expansions in a Room database, together with the persons they hold and the
 * person at each position. insertPedigreeExpansion finds a stored row with the same two parent ids
 * and four flags and reuses it, or inserts a new one. It then saves each person, clears that
 * expansion's cross-reference rows and writes one row per position, so positions from an earlier
 * save never linger. Readers query by the same six-field key; expiry only sets a flag and keeps
 * the rows.
 */
package org.welraria.mobile.pedigree

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import org.welraria.mobile.person.PersonDao
import org.welraria.mobile.person.PersonEntity

@Dao
interface PedigreeExpansionDao: PersonDao {

    /**
     * With IGNORE, Room returns the new row id, or -1 when the insert is skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPedigreeExpansion(pedigreeExpansion: PedigreeExpansionEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPedigreeExpansionPersonRelationship(relationship: PedigreeExpansionPersonsCrossRef)

    @Transaction
    suspend fun insertPedigreeExpansion(pedigreeExpansion: PedigreeExpansion) {
        try {
            val expansion = PedigreeExpansionEntity(pedigreeExpansion)
            var id: Long
            // The two parent ids plus the four flags form the lookup key, so the same parents with
            // different flags are stored as separate expansions.
            val existingExpansion = getPedigreeExpansionEntity(expansion.parent1Id, expansion.parent2Id,
                    expansion.includeCountries, expansion.includeRecordHints, expansion.includeTempleStatus, expansion.includePossibleDuplicates)
            if (existingExpansion != null) {
                // Reusing the stored _id keeps the id that this expansion's cross-reference rows
                // point to.
                id = existingExpansion._id
                expansion._id = id
                updatePedigreeExpansion(expansion)
            } else {
                // Room returns the generated row id here, which keys the cross-reference rows
                // written below.
                id = insertPedigreeExpansion(expansion)
            }

            Log.e(LOG_TAG, "Inserting pedigree expansion with id = $id")

            // Insert the persons associated with the pedigree expansion into the local database.
            for (entry in pedigreeExpansion.persons.entries) {
                val person = entry.value
                // Each person is saved with two null arguments and the whole expansion.
                insertOrUpdatePerson(person, null, null, pedigreeExpansion)
            }

            // Clean out all existing person to pedigree expansion relationships.
            deleteCrossRefsForPedigreeExpansion(id)

            // Add this list of persons and their position in the pedigree expansion to the database as a relationship.
            for (entry in pedigreeExpansion.positions.entries) {
                // A null or blank value means the position has no person.
                if (entry.value == null || entry.value!!.isBlank()) {
                    // if this position in the pedigree expansion was empty -- that is, there is no person that can
                    // occupy the position -- then save a blank person to the database.
                    insertPerson(PersonEntity.createBlankPersonEntity())
                }
                // A null value is stored as an empty id. Each row links the expansion id to the
                // position's value and key.
                val relationship = PedigreeExpansionPersonsCrossRef(id, entry.value ?: "", entry.key)
                insertPedigreeExpansionPersonRelationship(relationship)
            }

        } catch (e: Exception) {
            // Any exception is only logged and not rethrown, so the caller returns normally even
            // if the save stopped partway.
            Log.e(LOG_TAG, e.message)
        }
    }

    /**
     * Because each save catches its own exceptions, one failed expansion does not stop the loop
     * over the rest.
     */
    @Transaction
    suspend fun insertPedigreeExpansions(pedigreeExpansions: List<PedigreeExpansion>) {
        // Add a series of persons to the cache, the relationships between the persons and pedigree expansions.
        for (expansion in pedigreeExpansions) {
            insertPedigreeExpansion(expansion)
        }
    }

    @Update
    suspend fun updatePedigreeExpansion(pedigreeExpansion: PedigreeExpansionEntity)

    @Transaction
    @Query("SELECT * FROM pedigree_expansions WHERE parent1_id=:parent1Id " +
            "AND parent2_id=:parent2Id " +
            "AND includeCountries=:includeCountries " +
            "AND includeRecordHints=:includeRecordHints " +
            "AND includeTempleStatus=:includeTempleStatus " +
            "AND includePossibleDuplicates=:includePossibleDuplicates")
    /**
     * The flags default to false, so a caller that passes only the parent ids matches only rows
     * whose four flags are all false.
     */
    suspend fun getPedigreeExpansion(parent1Id: String,
                                     parent2Id: String,
                                     includeCountries: Boolean = false,
                                     includeRecordHints: Boolean = false,
                                     includeTempleStatus: Boolean = false,
                                     includePossibleDuplicates: Boolean = false)
            : PedigreeExpansionWithPersons

    @Transaction
    @Query("SELECT * FROM pedigree_expansions WHERE parent1_id=:parent1Id " +
            "AND parent2_id=:parent2Id " +
            "AND includeCountries=:includeCountries " +
            "AND includeRecordHints=:includeRecordHints " +
            "AND includeTempleStatus=:includeTempleStatus " +
            "AND includePossibleDuplicates=:includePossibleDuplicates")
    /**
     * The return type is nullable, so it returns null when no row matches; insertPedigreeExpansion
     * relies on this to choose between update and insert.
     */
    suspend fun getPedigreeExpansionEntity(parent1Id: String,
                                     parent2Id: String,
                                     includeCountries: Boolean = false,
                                     includeRecordHints: Boolean = false,
                                     includeTempleStatus: Boolean = false,
                                     includePossibleDuplicates: Boolean = false)
            : PedigreeExpansionEntity?

    @Transaction
    @Query("SELECT * FROM pedigree_expansions WHERE parent1_id IN (:parent1Id) " +
            "AND parent2_id IN (:parent2Id) " +
            "AND includeCountries=:includeCountries " +
            "AND includeRecordHints=:includeRecordHints " +
            "AND includeTempleStatus=:includeTempleStatus " +
            "AND includePossibleDuplicates=:includePossibleDuplicates")
    /**
     * Each parent column is matched against its own list. For example, parent1Id [A, B] and
     * parent2Id [C, D] also match the pair (A, D). The LiveData emits again when the queried
     * tables change.
     */
    fun getPedigreeExpansionsLiveData(parent1Id: List<String>,
                                      parent2Id: List<String>,
                                      includeCountries: Boolean = false,
                                      includeRecordHints: Boolean = false,
                                      includeTempleStatus: Boolean = false,
                                      includePossibleDuplicates: Boolean = false)
            : LiveData<List<PedigreeExpansionWithPersons>>

    /**
     * Deletes only the rows for this expansion id; the expansion row itself is kept.
     */
    @Query("DELETE FROM pedigree_expansion_person_cross_ref WHERE parent_pedigree_expansion_id=:pedigreeExpansionId")
    suspend fun deleteCrossRefsForPedigreeExpansion(pedigreeExpansionId: Long)

    /**
     * Not a suspend function, so it blocks. Room rejects such calls on the main thread unless that
     * is enabled.
     */
    @Query("DELETE FROM pedigree_expansion_person_cross_ref")
    fun javaDeleteAllCrossRefs()

    @Query("DELETE FROM pedigree_expansion_person_cross_ref")
    suspend fun deleteAllCrossRefs()

    @Query("DELETE FROM pedigree_expansions")
    suspend fun deleteAllPedigreeExpansions()

    @Query("DELETE FROM pedigree_expansions")
    fun javaDeleteAllPedigreeExpansions()

    @Transaction
    fun javaDeleteAll() {
        // Both deletes run in one transaction, so no reader sees cross-reference rows that outlive
        // their expansions.
        this.javaDeleteAllCrossRefs()
        this.javaDeleteAllPedigreeExpansions()
    }

    /**
     * Sets the expired flag on every row; rows and their cross-references stay in the table.
     */
    @Query("UPDATE pedigree_expansions SET expired=1")
    suspend fun expireAll()

    @Query("UPDATE pedigree_expansions SET expired=1 where _id=:id")
    suspend fun expire(id: Long)

    /**
     * Expires a row if either parent id appears in the list.
     */
    @Query("UPDATE pedigree_expansions SET expired=1 WHERE parent1_id in (:pidList) OR parent2_id in (:pidList)")
    suspend fun expirePedigreeExpansionsThatContainPids(pidList: List<String>)

    companion object {
        const val LOG_TAG = "PedigreeExpansionDao"
    }
}
