/*
 * Room data access for cached pedigree expansions. Each expansion is identified by two parent ids
 * plus four include flags, and has person rows attached through a cross-reference table. Rows are
 * found by that six-value key, and are marked expired rather than deleted when their people
 * change. Only the LiveData query leaves out expired rows, so the single-row lookups and doesExist
 * still see them. Cross-reference rows are written separately with
 * insertPedigreeExpansionPersonRelationship.
 */
package org.welraria.data.persistence.pedigree

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class PedigreeExpansionDao: DaoBase<PedigreeExpansionEntity>() {

    /**
     * Used by DaoBase to determine whether an item exists in the database.
     * This method is implemented so it can be called using:
     * - this.doesExist(item)
     */
    override suspend fun doesExist(item: PedigreeExpansionEntity): Boolean {
        // Matches on all six columns of the table's unique index, so lruTime and _id play no part
        // and at most one row can match.
        return getPedigreeExpansionEntity(parent1Id = item.parent1Id,
                                          parent2Id = item.parent2Id,
                                          includeCountries = item.includeCountries,
                                          includeRecordHints = item.includeRecordHints,
                                          includeTempleStatus = item.includeTempleStatus,
                                          includePossibleDuplicates = item.includePossibleDuplicates) != null
    }

    /**
     * Room's default insert conflict strategy is ABORT, so inserting the same (expansion id,
     * person id, position) triple twice fails.
     */
    @Insert
    abstract suspend fun insertPedigreeExpansionPersonRelationship(relationship: PedigreeExpansionPersonsCrossRefEntity)

    @Transaction
    @Query("SELECT * FROM pedigree_expansions " +
            "WHERE parent_1_id = :parent1Id AND parent_2_id = :parent2Id AND include_countries = :includeCountries AND include_record_hints = :includeRecordHints AND include_temple_status = :includeTempleStatus AND include_possible_duplicates = :includePossibleDuplicates")
    abstract suspend fun getPedigreeExpansion(parent1Id: String, parent2Id: String, includeCountries: Boolean = false, includeRecordHints: Boolean = false, includeTempleStatus: Boolean = false, includePossibleDuplicates: Boolean = false): PedigreeExpansionWithPersons

    @Transaction
    @Query("SELECT * FROM pedigree_expansions " +
            "WHERE parent_1_id = :parent1Id AND parent_2_id = :parent2Id AND include_countries = :includeCountries AND include_record_hints = :includeRecordHints AND include_temple_status = :includeTempleStatus AND include_possible_duplicates = :includePossibleDuplicates")
    /**
     * Returns null when no row has this exact key; doesExist relies on that.
     */
    abstract suspend fun getPedigreeExpansionEntity(parent1Id: String, parent2Id: String, includeCountries: Boolean = false, includeRecordHints: Boolean = false, includeTempleStatus: Boolean = false, includePossibleDuplicates: Boolean = false): PedigreeExpansionEntity?

    @Transaction
    @Query("SELECT * FROM pedigree_expansions " +
            "WHERE parent_1_id IN (:parent1Ids) AND parent_2_id IN (:parent2Ids) AND include_countries = :includeCountries AND include_record_hints = :includeRecordHints AND include_temple_status = :includeTempleStatus AND include_possible_duplicates = :includePossibleDuplicates AND expired = 0")
    /**
     * The IN lists match every pairing of ids from the two lists: [A, B] and [C, D] also match the
     * pairs (A, D) and (B, C). Expired rows are left out, and the LiveData emits again when the
     * queried tables change.
     */
    abstract fun getPedigreeExpansionsLiveData(parent1Ids: List<String>, parent2Ids: List<String>, includeCountries: Boolean = false, includeRecordHints: Boolean = false, includeTempleStatus: Boolean = false, includePossibleDuplicates: Boolean = false): LiveData<List<PedigreeExpansionWithPersons>>

    @Query("DELETE FROM pedigree_expansions")
    abstract suspend fun deleteAllPedigreeExpansions()

    /**
     * Expires any expansion that has a listed pid at position 2, or that has a row at another
     * position while one of its parents is listed. Because of the JOIN, an expansion with no
     * cross-reference rows is never matched. For example, with parents P1 and P2 and rows (X, 2)
     * and (Y, 1), the list [X] or the list [P1] expires it.
     */
    @Query("UPDATE pedigree_expansions SET expired = 1 " +
            "WHERE _id IN (" +
                "SELECT pe._id FROM pedigree_expansions pe " +
                "JOIN pedigree_expansion_persons_cross_ref pper ON pe._id = pper.pedigree_expansion_id " +
                "WHERE " +
                "(pper.person_id IN (:pidList) AND pper.position = 2) OR " +
                "(pper.position != 2 AND " +
                    "(pe.parent_1_id IN (:pidList) OR pe.parent_2_id IN (:pidList)))" +
                ")")
    abstract suspend fun expirePedigreeExpansionsThatContainPids(pidList: List<String>)

    @Query("DELETE FROM pedigree_expansion_persons_cross_ref")
    abstract suspend fun deleteAllCrossRefs()

    /**
     * Only sets the flag, so the row and its cross references stay in place and doesExist still
     * returns true for it.
     */
    @Transaction
    @Query("UPDATE pedigree_expansions SET expired = 1 WHERE _id = :id")
    abstract suspend fun expire(id: Long)

    @Transaction
    @Query("UPDATE pedigree_expansions SET expired = 1")
    abstract suspend fun expireAll()

    /**
     * Clears one expansion's person links and keeps the expansion row itself.
     */
    @Transaction
    @Query("DELETE FROM pedigree_expansion_persons_cross_ref WHERE pedigree_expansion_id = :pedigreeExpansionId")
    abstract suspend fun deleteCrossRefsForPedigreeExpansion(pedigreeExpansionId: Long)

    /** Non-suspending versions of the deletes, for Java callers. **/
    @Query("DELETE FROM pedigree_expansions")
    abstract fun javaDeleteAllPedigreeExpansions()

    @Query("DELETE FROM pedigree_expansion_persons_cross_ref")
    abstract fun javaDeleteAllCrossRefs()

    /**
     * Removes the cross-reference rows before the expansions they point to, on the calling thread.
     */
    fun javaDeleteAll() {
        javaDeleteAllCrossRefs()
        javaDeleteAllPedigreeExpansions()
    }

}
