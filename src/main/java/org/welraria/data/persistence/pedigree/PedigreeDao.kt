/*
 * Room DAO that looks up, observes and deletes PedigreeEntity rows and their
 * PedigreePersonsCrossRef links to person pids. Lookups match a root pid together with the
 * generation count and all four include flags, and doesExist reuses that lookup. Suspend methods
 * serve coroutine callers, the Flow method re-emits as the tables change, and the java-prefixed
 * methods block the calling thread. javaDeleteAll clears the link table and the pedigree table
 * inside one transaction.
 */
package org.welraria.data.persistence.pedigree

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class PedigreeDao: DaoBase<PedigreeEntity>() {

    /**
     * Matches on the six lookup fields only, so lruTime and _id play no part; a row for pid "A"
     * with 4 generations does not count as existing for a query with 5 generations.
     */
    override suspend fun doesExist(item: PedigreeEntity): Boolean {
        return getPedigreeEntity(
            item.rootPid,
            item.numGenerations,
            item.includeCountries,
            item.includeRecordHints,
            item.includeTempleStatus,
            item.includePossibleDuplicates
        ) != null
    }

    // PedigreeEntity table
    // --------------------------
    @Transaction
    @Query(
        "SELECT * FROM PedigreeEntity WHERE rootPid LIKE :rootPid AND " +
        "numGenerations = :numGenerations AND " +
        "includeCountries = :includeCountries AND " +
        "includeRecordHints = :includeRecordHints AND " +
        "includeTempleStatus = :includeTempleStatus AND " +
        "includePossibleDuplicates = :includePossibleDuplicates " +
        "ORDER BY lruTime DESC")
    /**
     * rootPid is compared with SQL LIKE, which in SQLite ignores ASCII case and treats % and _ as
     * wildcards. When several rows match, the one with the highest lruTime comes first and is
     * returned; no match gives null.
     */
    abstract suspend fun getPedigreeEntity(rootPid: String, numGenerations: Int = 4,
                                           includeCountries: Boolean = false,
                                           includeRecordHints: Boolean = false,
                                           includeTempleStatus: Boolean = false,
                                           includePossibleDuplicates: Boolean = false): PedigreeEntity?

    @Transaction
    @Query("SELECT * FROM PedigreeEntity WHERE rootPid LIKE :rootPid AND " +
            "numGenerations = :numGenerations AND " +
            "includeCountries = :includeCountries AND " +
            "includeRecordHints = :includeRecordHints AND " +
            "includeTempleStatus = :includeTempleStatus AND " +
            "includePossibleDuplicates = :includePossibleDuplicates " +
            "ORDER BY lruTime DESC")
    abstract suspend fun getPedigree(rootPid: String, numGenerations: Int = 4,
                                     includeCountries: Boolean = false,
                                     includeRecordHints: Boolean = false,
                                     includeTempleStatus: Boolean = false,
                                     includePossibleDuplicates: Boolean = false): PedigreeWithPersons?

    @Transaction
    @Query("SELECT * FROM PedigreeEntity WHERE rootPid LIKE :rootPid AND " +
            "numGenerations = :numGenerations AND " +
            "includeCountries = :includeCountries AND " +
            "includeRecordHints = :includeRecordHints AND " +
            "includeTempleStatus = :includeTempleStatus AND " +
            "includePossibleDuplicates = :includePossibleDuplicates " +
            "ORDER BY lruTime DESC")
    /**
     * Not suspend: Room runs the query when the Flow is collected and again whenever a table it
     * reads changes, emitting null while nothing matches.
     */
    abstract fun getPedigreeFlow(rootPid: String, numGenerations: Int = 4,
                                 includeCountries: Boolean = false,
                                 includeRecordHints: Boolean = false,
                                 includeTempleStatus: Boolean = false,
                                 includePossibleDuplicates: Boolean = false): Flow<PedigreeWithPersons?>

    /**
     * Checks rootPid only, ignoring generation count and flags, and blocks the calling thread.
     */
    @Query("SELECT EXISTS(SELECT * FROM PedigreeEntity WHERE rootPid LIKE :rootPid)")
    abstract fun javaPedigreeExistsFor(rootPid: String): Boolean

    /**
     * Removes pedigree rows only; links in PedigreePersonsCrossRef stay until they are deleted
     * separately.
     */
    @Query("DELETE FROM PedigreeEntity")
    abstract suspend fun deleteAllPedigrees()

    @Query("DELETE FROM PedigreeEntity")
    abstract fun javaDeleteAllPedigrees()

    /**
     * Drops only the person links for one pedigree _id; the PedigreeEntity row itself remains.
     */
    @Query("DELETE FROM PedigreePersonsCrossRef WHERE pedigreeOwnerId = :pedigreeId")
    abstract suspend fun deleteCrossRefsForPedigree(pedigreeId: Long)

    // expire pedigrees that contain any of the given pids
    @Query("DELETE FROM PedigreeEntity WHERE _id IN (SELECT pedigreeOwnerId FROM PedigreePersonsCrossRef WHERE personPid IN ( :pidList ))")
    abstract suspend fun expirePedigreesThatContainPids(pidList: List<String>)

    /**
     * Removes a single pedigree by primary key, leaving its cross-ref rows in place.
     */
    @Query("DELETE FROM PedigreeEntity WHERE _id = :id")
    abstract suspend fun expire(id: Long)

    @Query("DELETE FROM PedigreeEntity")
    abstract suspend fun expireAll()

    // PedigreePersonCrossRef table
    // --------------------------
    @Upsert
    abstract suspend fun upsertPedigreePersonRelationship(relationship: PedigreePersonsCrossRefEntity)

    /**
     * Suspend counterpart of javaDeleteAllCrossRefs.
     */
    @Query("DELETE FROM PedigreePersonsCrossRef")
    abstract suspend fun deleteAllCrossRefs()

    @Query("DELETE FROM PedigreePersonsCrossRef")
    abstract fun javaDeleteAllCrossRefs()

    // cross refs first, then the pedigrees they point to
    @Transaction
    open fun javaDeleteAll() {
        // Because the method is @Transaction, a failure in the second delete rolls back the first,
        // so neither table is left half cleared.
        javaDeleteAllCrossRefs()
        javaDeleteAllPedigrees()
    }
}
