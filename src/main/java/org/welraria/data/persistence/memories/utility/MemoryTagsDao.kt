/*
 * Wraps the memory_tags table in a Room DAO whose abstract queries, implemented by Room, read tags
 * by row, local, memory or person id, count tags by status as one-shot values, LiveData or a Flow,
 * rewrite status, sync and region columns, and delete rows. The concrete methods at the end build
 * on these queries, choosing between a status update, a row delete and the upsert inherited from
 * DaoBase. Status 2 is written by the expire queries and by updateTagStatus, which then also sets
 * synced to 3.
 */
package org.welraria.data.persistence.memories.utility

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class MemoryTagsDao : DaoBase<MemoryTagEntity>() {

    @Query("SELECT * FROM memory_tags WHERE _id = :id")
    abstract suspend fun getMemoryTagById(id: Long): MemoryTagEntity?

    @Query("SELECT * FROM memory_tags WHERE localId = :localTagId")
    abstract suspend fun getMemoryTagByLocalTagId(localTagId: Int): MemoryTagEntity?

    @Query("SELECT * FROM memory_tags WHERE memoryId = :memoryId")
    abstract suspend fun getMemoryTagsById(memoryId: Long?): List<MemoryTagEntity>

    /**
     * LIMIT 1 returns just one of a memory's tags when several exist, in no fixed order.
     */
    @Query("SELECT * FROM memory_tags WHERE memoryId = :memoryId LIMIT 1")
    abstract suspend fun getFirstById(memoryId: Long): MemoryTagEntity

    /**
     * Not a suspend function, so it runs on the calling thread; only rows with a nonzero localId
     * and synced, and a status other than 0 or 2, are returned.
     */
    @Query("SELECT * FROM memory_tags WHERE localId != 0 AND synced != 0 AND status != 0 AND status != 2")
    abstract fun getUnSyncedTags(): List<MemoryTagEntity>

    @Query("SELECT * FROM memory_tags WHERE localPersonId = 0 AND memoryId = :memoryId")
    abstract fun getMemoryTagsByIdJava(memoryId: Long): List<MemoryTagEntity>

    @Query("UPDATE memory_tags SET apiLastAttemptTime = :lastAttempt, apiAttemptCount =:attempts WHERE _id = :id")
    abstract fun updateAttempts(id: Long, attempts: Int, lastAttempt: Long)

    @Query("SELECT * FROM memory_tags")
    abstract fun getMemoryTags(): LiveData<List<MemoryTagEntity>>

    @Query("SELECT * FROM memory_tags WHERE memoryId = :memoryId")
    abstract fun getMemoryTagsByIdLiveData(memoryId: Long): LiveData<List<MemoryTagEntity>>

    /**
     * The default synced = 0 matches only rows whose synced column is 0; removeTagOrSetToDelete
     * relies on that default.
     */
    @Query("SELECT * FROM memory_tags WHERE memoryId = :memoryId AND synced = :synced AND tagId = :tagId LIMIT 1")
    abstract suspend fun getSyncedTagById(memoryId: Long, tagId: Int, synced: Int = 0): MemoryTagEntity?

    @Query("SELECT * FROM memory_tags WHERE memoryId = :memoryId AND localPersonId = :localPersonId LIMIT 1")
    abstract suspend fun getMemoryTagByLocalPersonId(memoryId: Long, localPersonId: Long): MemoryTagEntity?

    @Query(" SELECT count(*) FROM memory_tags WHERE status in ( :statuses)")
    abstract suspend fun getCountWithStatus(statuses: List<Int>): Int

    /**
     * A null or 0 memoryId turns the filter off and counts across the whole table; otherwise only
     * rows whose object_id equals it are counted, and rows with synced 3 or status 2 are left out.
     */
    @Query(
        "Select (count(*)) from memory_tags where synced <> 3 and status != 2 and (:memoryId is null " +
            "or :memoryId = 0 or :memoryId = object_id)")
    abstract fun getTaggedCount(memoryId: Long?): Flow<Int>

    //updateLocalPersonId regardless if _id exists
    @Query("UPDATE memory_tag SET localPersonId = :localPersonId WHERE personaId = :personaId")
    abstract suspend fun updateLocalPersonId(personaId: Int, localPersonId: Long)

    //update local tag status regardless if _id exists
    @Query("UPDATE memory_tags SET status = :status WHERE localId = :tagId")
    abstract suspend fun updateTagStatusByPhotoTagId(tagId: Long, status: Int, category: String)

    @Query("DELETE FROM memory_tags")
    abstract fun deleteAll()

    @Query("DELETE FROM memory_tags WHERE _id = :id")
    abstract fun removeTagById(id: Long)

    @Query("DELETE FROM memory_tags WHERE memoryId = :memoryId AND tagId = :tagId")
    abstract suspend fun removeTag(memoryId: Long, tagId: Int)

    /**
     * Matching on _id removes at most one row, and only if its synced differs from the given value
     * and its status is not 2.
     */
    @Query(
        "DELETE FROM memory_tags WHERE _id != 0 AND synced != :synced AND status != 2 AND _id = :memId"
    )
    abstract fun deleteSyncedById(memId: Long, synced: Int = 0)

    @Query("UPDATE memory_tags SET status = 2 WHERE memoryId = :memoryId AND synced != 0")
    abstract fun expireByMemId(memoryId: Long)

    @Query("UPDATE memory_tags SET status = 2 WHERE _id != 0")
    abstract fun expireAll()

    /**
     * Every row with this tagId is rewritten: x, y, tagWidth and tagHeight land in lx, ty, rx and
     * by, and category in title.
     */
    @Query("UPDATE memory_tags SET lx = :x, ty = :y, rx = :tagWidth, by = :tagHeight, title = :category, status = :status WHERE tagId = :photoTagId")
    abstract suspend fun updateRegionByServerId(
        photoTagId: Int,
        x: Double,
        y: Double,
        tagWidth: Double,
        tagHeight: Double,
        category: String,
        status: Int
    )

    @Query("UPDATE memory_tags SET lx = :x, ty = :y, rx = :tagWidth, by = :tagHeight, title = :category, status = :status WHERE localId = :localTagId")
    abstract suspend fun updateRegionByLocalId(
        localTagId: Int,
        x: Double,
        y: Double,
        tagWidth: Double,
        tagHeight: Double,
        category: String,
        status: Int
    )

    /**
     * Room expands the list into the NOT IN clause; with the default list, rows with status 0, 3,
     * 4 or 5 are kept and all others, including 1 and 2, are deleted.
     */
    @Query("DELETE FROM memory_tags WHERE status NOT IN (:statuses)")
    abstract suspend fun deleteAllButUnsynced(statuses: List<Int> = listOf(0, 3, 4, 5))

    @Query("DELETE FROM memory_tags WHERE status NOT IN (:statuses) AND memoryId = :memoryId")
    abstract suspend fun deleteAllButUnsyncedForMemId(
        memoryId: Long,
        statuses: List<Int> = listOf(0, 3, 4, 5)
    )

    @Query("UPDATE memory_tags SET memoryId = :newId WHERE localId != 0 AND memoryId = :oldId AND title = :category")
    abstract fun updateTagMemoryIdJava(newId: Long, oldId: Long, category: String)

    /**
     * Example: updateTagStatus(5, 2) on row 5 with localId 7 and status 1 sets status 2 and synced
     * 3; a second identical call changes nothing, and rows with localId 0 are never touched.
     */
    @Query("UPDATE memory_tags SET status = :status, synced = CASE WHEN :status = 2 THEN 3 ELSE synced END WHERE localId != 0 AND status != :status AND _id = :id")
    abstract fun updateTagStatus(id: Long, status: Int)

    @Query("UPDATE memory_tags SET id = :newTagId, synced = 1, status = 1 WHERE _id = :id")
    abstract fun setTagSynced(id: Long, newTagId: Int)

    /**
     * Each row with status 3, 4 or 5 adds one if it has a positive localPersonId or a nonzero
     * localId; a null memoryId matches no rows, and ifnull turns the empty sum into 0.
     */
    @Query("SELECT ifnull(sum(localPersonId>0 or localId != 0),0) FROM memory_tags where (:memoryId is not null and memoryId = :memoryId) and status in (:editStatuses) ")
    abstract suspend fun editsCountForMemory(memoryId: Long?, editStatuses: List<Int> = listOf(3, 4, 5)): Long

    @Query("SELECT ifnull(count(*),0) FROM memory_tags where status in (:statuses)")
    abstract fun getCountWithStatusLiveData(statuses: List<Int>): LiveData<Int>

    override suspend fun doesExist(item: MemoryTagEntity): Boolean {
        return getMemoryTagById(item._id) != null
    }

    /**
     * The person is saved first; the tag is linked and upserted only when the person has no
     * legacyPersonId, a local id came back and a tag was passed, and that id is returned either
     * way.
     */
    open suspend fun insertPerson(
        personDao: TaggedPersonDao,
        person: TaggedPersonEntity,
        memoryTagEntity: MemoryTagEntity?
    ): Long? {
        val localPersonId = personDao.insertOrUpdateTaggedPerson(person)

        if (person.legacyPersonId == null && localPersonId != null && memoryTagEntity != null) {
            memoryTagEntity.localPersonId = localPersonId
            upsert(memoryTagEntity)
        }

        return localPersonId
    }

    open suspend fun insertOrUpdateTag(tag: MemoryTagEntity) {

        // A tag with a tagId or localTagId is looked up by its row _id; otherwise by memory
        // together with localPersonId.
        val storedVal = if (tag.tagId != 0 || tag.localTagId != 0) {
            getMemoryTagById(tag._id)
        } else {
            getMemoryTagByLocalPersonId(tag.memoryId, tag.localPersonId)
        }

        when {
            // When a stored row is found, the passed tag's other fields are not written.
            storedVal != null -> {
                // An existing tag toggles between status 0 and 3; any other status removes it
                when (storedVal.status) {
                    0 -> updateTagStatus(storedVal._id, 3)
                    3 -> updateTagStatus(storedVal._id, 0)
                    else -> removeTagById(storedVal._id)
                }
            }
            else -> upsert(tag)
        }

    }

    /**
     * The lookup and the following update or delete run in one transaction, so no other write
     * lands between them.
     */
    @Transaction
    open suspend fun removeTagOrSetToDelete(memoryId: Long, tagId: Int) {
        val synced = getSyncedTagById(memoryId, tagId)
        if (synced != null) {
            // A tag row with synced 0 is kept and marked with status 3 instead of being deleted.
            updateTagStatus(synced._id, 3)
        } else {
            // Deletes every row with this memory and tagId, which may be none.
            removeTag(memoryId, tagId)
        }
    }
}
