/*
 * Room DAO for cached group members and their links to groups. Member rows live in
 * sharedGroupMember, keyed by memberCisId. Each link, with its per-group status, lives in
 * sharedGroupMemberXref. This DAO updates and deletes those links but writes new ones through
 * SharedGroupDao. Reads return a member together with its groups, either once or as a Flow.
 */
package org.welraria.data.persistence.groups

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase
import org.welraria.shared.constants.GroupMemberStatus

@Dao
abstract class SharedGroupMemberDao : DaoBase<SharedGroupMemberEntity>() {

    @Query("SELECT * FROM sharedGroupMember WHERE memberCisId=:id")
    abstract suspend fun getById(id: String): SharedGroupMemberEntity?

    @Transaction
    @Query("SELECT * FROM sharedGroupMember WHERE memberCisId = :cisId")
    abstract suspend fun getGroupsForMember(cisId: String): SharedGroupMemberWithGroups

    @Transaction
    @Query("SELECT * FROM sharedGroupMember WHERE memberCisId = :cisId")
    abstract fun getGroupsForMemberFlow(cisId: String): Flow<SharedGroupMemberWithGroups>

    /**
     * Existence depends only on the key, so a row with the same memberCisId but different fields
     * counts as present.
     */
    override suspend fun doesExist(item: SharedGroupMemberEntity): Boolean {
        return getById(item.memberCisId) != null
    }

    /**
     * The member row is written first, then the link, as two separate writes. For example, ("a",
     * "g1", null) stores member a and a g1–a link with null status.
     */
    suspend fun upsert(entity: SharedGroupMemberEntity, groupId: String, memberStatus: GroupMemberStatus?, sharedGroupDao: SharedGroupDao) {
        upsert(entity)
        val groupMember = SharedGroupMemberJoinEntity(groupId, entity.memberCisId, memberStatus)
        sharedGroupDao.upsertGroupMember(groupMember)
    }

    /**
     * Returns at once while the delete runs on the IO dispatcher, so rows can still exist right
     * after the call.
     */
    fun javaDeleteAll() {
        GlobalScope.launch(Dispatchers.IO) {
            deleteAll()
        }
    }

    /**
     * Non-suspending, so callers must stay off the main thread. If no link matches, nothing
     * changes.
     */
    @Query("UPDATE sharedGroupMemberXref SET status = :status WHERE groupId = :groupId AND memberCisId = :cisId")
    abstract fun updateMemberStatus(groupId: String, cisId: String, status: GroupMemberStatus)

    @Transaction
    @Query("DELETE FROM sharedGroupMemberXref WHERE groupId = :groupId AND memberCisId = :cisId")
    abstract suspend fun deleteGroupMember(groupId: String, cisId: String)

    @Transaction
    @Query("DELETE FROM sharedGroupMemberXref WHERE groupId = :groupId")
    abstract suspend fun deleteGroupMembers(groupId: String)

    /**
     * Only member rows are removed. Links in sharedGroupMemberXref stay.
     */
    @Query("DELETE FROM sharedGroupMember")
    abstract suspend fun deleteAll()

    /**
     * An lruTime of 0 ages every member row past its expiration length without deleting the data.
     */
    @Query("UPDATE sharedGroupMember SET lruTime = 0")
    abstract suspend fun expireCache()
}
