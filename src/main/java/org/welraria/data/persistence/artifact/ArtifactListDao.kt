/*
 * Stores a person's artifact lists, which are identified by person id and list type, together with
 * the links that tie each list to its artifacts. Reads come back either as single rows, as whole
 * lists loaded with their related rows, or as a Flow that emits again on changes. An lruTime of 0
 * is written to expire lists. Expiring keeps the rows, while the delete statements remove them.
 * The link table has its own delete statement, separate from the list statements.
 */
package org.welraria.data.persistence.artifact

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase
import org.welraria.shared.constants.memories.ArtifactType

/**
 * A person's artifact lists, one list per artifact type, and the links from each list to its
 * artifacts.
 */
@Dao
abstract class ArtifactListDao : DaoBase<ArtifactListInfoEntity>() {

    /**
     * A list is identified by its person and type, so an entity not yet stored (with _id 0) still
     * counts as present when that person already has a list of that type.
     */
    override suspend fun doesExist(item: ArtifactListInfoEntity): Boolean {
        // The stored row found here is thrown away; only whether one exists decides the result, so
        // one query runs for each call.
        return getArtifactListInfoForTypeByPersonId(item.personId, item.listType) != null
    }

    /**
     * A link that is already stored is replaced, so adding an artifact twice keeps one link.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertArtifactInfoCrossRefs(crossRefs: List<ArtifactAndListInfoCrossRef>)

    /**
     * The person's lists of the given types, in the order of the types; a type with no stored list
     * is left out.
     */
    @Transaction
    open suspend fun getListsForTypeByPersonId(personId: String, types: Array<ArtifactType>): List<ArtifactList> {
        // Runs one query per type, and the @Transaction above makes them all read the same
        // database state. A type repeated in the array is looked up twice. For example, types [A,
        // B, A] where only A has a list give two copies of A's list.
        return types.mapNotNull { type -> getArtifactListByPersonId(personId, type) }
    }

    /**
     * Not a suspend function, so it blocks the calling thread; it touches every person's lists of
     * every type.
     */
    @Query("UPDATE artifactListInfo SET lruTime = 0")
    abstract fun expireAllLists()

    /**
     * Covers every list type of this one person.
     */
    @Query("UPDATE artifactListInfo SET lruTime = 0 WHERE personId = :personId")
    abstract suspend fun expireByPersonId(personId: String)

    /**
     * Covers this type for every person.
     */
    @Query("UPDATE artifactListInfo SET lruTime = 0 WHERE listType = :type")
    abstract suspend fun expireListsByType(type: ArtifactType)

    /**
     * Removes the rows themselves rather than setting lruTime to 0 as the expire statements do.
     */
    @Query("DELETE FROM artifactListInfo WHERE personId = :personId")
    abstract suspend fun deleteByPersonId(personId: String)

    /**
     * Blocking like expireAllLists; the link table is cleared only by deleteAllCrossRefs below.
     */
    @Query("DELETE FROM artifactListInfo")
    abstract fun deleteAllLists()

    /**
     * Clears every link between lists and artifacts, whatever person or type they belong to.
     */
    @Query("DELETE FROM artifactAndListInfoCrossRef")
    abstract fun deleteAllCrossRefs()

    /**
     * The list with its artifacts, each with the artifacts associated with it; null when the person
     * has no list of this type.
     */
    @Transaction
    @Query("SELECT * FROM artifactListInfo WHERE personId = :personId AND listType = :type")
    abstract suspend fun getArtifactListByPersonId(personId: String, type: ArtifactType): ArtifactList?

    @Query("SELECT * FROM artifactListInfo WHERE personId = :personId AND listType = :type")
    abstract suspend fun getArtifactListInfoForTypeByPersonId(personId: String, type: ArtifactType): ArtifactListInfoEntity?

    /**
     * Emits again whenever a list, a link, an artifact or an association changes.
     */
    @Transaction
    @Query("SELECT * FROM artifactListInfo WHERE personId = :personId AND listType IN (:types)")
    abstract fun getArtifactListsFlow(personId: String, types: Array<ArtifactType>): Flow<List<ArtifactList>>

    /**
     * Only the given types of this person are expired; lists of other types keep their lruTime.
     */
    @Query("UPDATE artifactListInfo SET lruTime = 0 WHERE personId = :personId AND listType IN (:types)")
    abstract suspend fun expireForTypesByPersonId(personId: String, types: Array<ArtifactType>)

    /**
     * Blocking, unlike the suspend expire above; the vararg lets callers pass types one by one.
     */
    @Query("DELETE FROM artifactListInfo WHERE personId = :personId AND listType IN (:types)")
    abstract fun deleteForTypesByPersonId(personId: String, vararg types: ArtifactType)
}
