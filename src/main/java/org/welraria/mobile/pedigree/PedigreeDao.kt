/*
 * Stores pedigrees in Room, each keyed by root pid, generation count and four include flags, and
 * links each one to its persons through a cross-reference table that records each person's
 * position. insertPedigree(Pedigree) looks for a row with the same key and updates it or inserts a
 * new one. It then upserts every person and rebuilds the cross-reference rows for that pedigree
 * id. The read queries return the pedigree with its persons once, or as LiveData. The delete
 * methods clear cross-references before pedigrees.
 */
package org.welraria.mobile.pedigree

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import org.welraria.mobile.extensions.getStackTraceAsString
import org.welraria.mobile.person.Person
import org.welraria.mobile.person.PersonDao
import org.welraria.mobile.person.PersonEntity
import org.welraria.mobile.temple.OrdinanceList

/**
 * Extends PersonDao, so insertOrUpdatePerson and insertPerson, which insertPedigree calls, come
 * from that interface and run inside the same transaction.
 */
@Dao
interface PedigreeDao: PersonDao {

    @Transaction
    @Query("SELECT * FROM pedigree WHERE root_pid = :rootPid " +
            "AND num_generations = :numGenerations " +
            "AND include_countries = :includeCountries " +
            "AND include_record_hints = :includeRecordHints " +
            "AND include_temple_status = :includeTempleStatus " +
            "AND include_possible_duplicates = :includePossibleDuplicates")
    suspend fun getPedigree(
        rootPid: String,
        numGenerations: Int = 4,
        includeCountries: Boolean = false,
        includeRecordHints: Boolean = false,
        includeTempleStatus: Boolean = false,
        includePossibleDuplicates: Boolean = false
    ): PedigreeWithPersons?

    @Transaction
    @Query("SELECT * FROM pedigree WHERE root_pid = :rootPid " +
            "AND num_generations = :numGenerations " +
            "AND include_countries = :includeCountries " +
            "AND include_record_hints = :includeRecordHints " +
            "AND include_temple_status = :includeTempleStatus " +
            "AND include_possible_duplicates = :includePossibleDuplicates")
    /**
     * The LiveData re-emits when the queried tables change, and holds null while no row matches
     * the key.
     */
    fun getPedigreeLiveData(
        rootPid: String,
        numGenerations: Int = 4,
        includeCountries: Boolean = false,
        includeRecordHints: Boolean = false,
        includeTempleStatus: Boolean = false,
        includePossibleDuplicates: Boolean = false
    ): LiveData<PedigreeWithPersons?>

    @Transaction
    @Query("SELECT * FROM pedigree WHERE root_pid = :rootPid " +
            "AND num_generations = :numGenerations " +
            "AND include_countries = :includeCountries " +
            "AND include_record_hints = :includeRecordHints " +
            "AND include_temple_status = :includeTempleStatus " +
            "AND include_possible_duplicates = :includePossibleDuplicates")
    /**
     * Returns only the pedigree row; insertPedigree uses it to reuse an existing _id.
     */
    suspend fun getPedigreeEntity(
        rootPid: String,
        numGenerations: Int = 4,
        includeCountries: Boolean = false,
        includeRecordHints: Boolean = false,
        includeTempleStatus: Boolean = false,
        includePossibleDuplicates: Boolean = false
    ): PedigreeEntity?

    @Insert
    suspend fun insertPedigree(pedigree: PedigreeEntity): Long

    /**
     * Room matches the row by primary key, so _id must already be set.
     */
    @Update
    suspend fun updatePedigree(pedigree: PedigreeEntity)

    @Insert
    suspend fun insertPedigreePersonRelationship(relationship: PedigreePersonsCrossRef)

    @Query("DELETE FROM pedigree_persons_cross_ref WHERE pedigree_id = :pedigreeId")
    suspend fun deleteCrossRefsForPedigree(pedigreeId: Long)

    @Query("DELETE FROM pedigree_persons_cross_ref")
    suspend fun deleteAllCrossRefs()

    @Query("DELETE FROM pedigree")
    suspend fun deleteAllPedigrees()

    // non-suspending method so we have access to this from Java
    @Query("DELETE FROM pedigree")
    fun javaDeleteAllPedigrees()

    // non-suspending method so we have access to this from Java
    @Query("DELETE FROM pedigree_persons_cross_ref")
    fun javaDeleteAllCrossRefs()

    // non-suspending method so we have access to this from Java
    fun javaDeleteAll() {
        // Cross-references are removed first, so no link rows are left pointing at deleted
        // pedigree ids.
        javaDeleteAllCrossRefs()
        javaDeleteAllPedigrees()
    }

    /**
     * Removes pedigree rows only; this query leaves cross-reference rows in place.
     */
    @Query("DELETE FROM pedigree")
    suspend fun expireAll()

    /**
     * Matches only on root_pid, so a pid that appears elsewhere in a pedigree does not expire it.
     */
    @Query("DELETE FROM pedigree WHERE root_pid in (:pidList)")
    suspend fun expirePedigreesThatContainPids(pidList: List<String>)

    @Query("DELETE FROM pedigree WHERE _id = :id")
    suspend fun expire(id: Long)

    @Transaction
    suspend fun insertPedigrees(
        pedigrees: List<Pedigree>
    ) {
        // Each call catches and logs its own exceptions, so one bad pedigree does not stop the
        // rest of the list.
        for (pedigree in pedigrees) {
            insertPedigree(pedigree)
        }
    }

    @Transaction
    suspend fun insertPedigree(
        pedigree: Pedigree
    ) {
        // Any exception is logged and swallowed, so callers cannot tell that a save failed.
        try {
            // Return early when there is no root pid.
            if (pedigree.rootPid == null) {
                return
            }
            val pedigreeEntity = PedigreeEntity(
                pedigree = pedigree
            )
            // Uses the same six-field key as the read queries, so a later read with the same
            // arguments finds this row.
            val existingPedigree = getPedigreeEntity(
                rootPid = pedigreeEntity.rootPid,
                numGenerations = pedigreeEntity.numGenerations,
                includeCountries = pedigreeEntity.includeCountries,
                includeRecordHints = pedigreeEntity.includeRecordHints,
                includeTempleStatus = pedigreeEntity.includeTempleStatus,
                includePossibleDuplicates = pedigreeEntity.includePossibleDuplicates
            )
            // If there is an existing pedigree for this same data, update that one,
            // otherwise insert a new one.
            val pedigreeId: Long = existingPedigree?.let { nonNullPedigree ->
                pedigreeEntity._id = nonNullPedigree._id
                updatePedigree(pedigree = pedigreeEntity)
                // Keeps the existing id so that the cross-reference rows below are keyed to the
                // row that was updated.
                nonNullPedigree._id
            } ?: insertPedigree(
                pedigree = pedigreeEntity
            )

            Log.e(
                LOG_TAG,
                "Inserting pedigree with id = $pedigreeId"
            )
            // Each person is upserted with the whole pedigree passed along as context.
            for (entry in pedigree.persons) {
                insertOrUpdatePerson(
                    person = entry.value,
                    pedigree = pedigree
                )
            }

            // To prevent inserting duplicate rows in the cross reference table,
            // delete any existing rows before inserting new ones.
            deleteCrossRefsForPedigree(pedigreeId = pedigreeId)

            // Insert Entries in the cross reference table for the pedigree and the people
            for (entry in pedigree.positions) {
                // Insert a blank person if the pid is null or blank
                if (entry.value.isNullOrBlank()) {
                    // An empty position still gets a person row, so it has a placeholder to link
                    // to.
                    val blankPerson = PersonEntity.createBlankPersonEntity()
                    insertPerson(person = blankPerson)
                }
                // A null pid is stored as an empty string. For example, positions {1→"ABC",
                // 2→null} give the rows (id,"ABC",1) and (id,"",2).
                val crossReference = PedigreePersonsCrossRef(
                    pedigreeId = pedigreeId,
                    pid = entry.value ?: "",
                    position = entry.key
                )
                insertPedigreePersonRelationship(
                    relationship = crossReference
                )
            }
        }
        catch (e: Exception) {
            // Logs the full stack trace and does not rethrow.
            Log.e(LOG_TAG, getStackTraceAsString(e = e))
        }
    }

    /**
     * Checks the root pid only, ignoring generation count and flags. The method is non-suspending
     * so Java code can call it.
     */
    @Query("SELECT EXISTS(SELECT * FROM pedigree WHERE root_pid = :rootPid)")
    fun javaPedigreeExistsFor(rootPid: String?): Boolean

    companion object {
        const val LOG_TAG = "PedigreeDao"
    }
}
