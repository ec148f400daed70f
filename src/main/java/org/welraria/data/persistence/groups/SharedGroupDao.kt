/*
 * Room access to shared groups, their member join rows and a single-row limits table. Reads come
 * as LiveData, Flow or suspend calls returning groups with members or contributor members. Writes
 * zero update times, delete, upsert members, replace limits and store an upload path, and
 * javaDeleteAll lets non-coroutine callers clear groups and limits.
 */
package org.welraria.data.persistence.groups

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase
import org.welraria.data.persistence.groups.SharedGroupMemberEntity.Companion.MEMBER_CIS_ID
import org.welraria.shared.constants.GroupMemberStatus

@Dao
abstract class SharedGroupDao : DaoBase<SharedGroupEntity>() {

    /**
     * A group counts as existing when any row has the same groupId, whatever its other fields
     * hold.
     */
    override suspend fun doesExist(item: SharedGroupEntity): Boolean {
        return (getByGroupId(item.groupId) != null)
    }

    @Query("SELECT * FROM $GROUP_DATA_TABLE")
    abstract fun getAllGroupsWithMembers(): LiveData<List<SharedGroupWithMembers>>

    @Query("SELECT * FROM $GROUP_DATA_TABLE")
    abstract fun getAllGroupsWithMembersFlow(): Flow<List<SharedGroupWithMembers>>

    @Query("SELECT * FROM $GROUP_DATA_TABLE WHERE $GROUP_ID = :groupId")
    abstract fun getSharedGroupWithMembersFlow(groupId: String): Flow<SharedGroupWithMembers?>

    @Query("SELECT * FROM $GROUP_DATA_TABLE WHERE $GROUP_ID = :groupId")
    abstract fun getSharedGroupWithContributorMembersFlow(groupId: String): Flow<SharedGroupWithContributorMembers?>

    @Query("SELECT * FROM $GROUP_DATA_TABLE WHERE $GROUP_ID = :groupId")
    abstract suspend fun getSharedGroupWithMembers(groupId: String): SharedGroupWithMembers?

    @Query("SELECT * FROM $GROUP_DATA_TABLE WHERE $GROUP_ID = :groupId")
    abstract suspend fun getByGroupId(groupId: String): SharedGroupEntity?

    @Query("DELETE FROM $GROUP_DATA_TABLE WHERE $GROUP_ID = :groupId")
    abstract suspend fun delete(groupId: String)

    @Query("DELETE FROM $GROUP_DATA_TABLE")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM $GROUP_LIMITS_TABLE")
    abstract suspend fun deleteLimits()

    /**
     * Resets the update time to 0 on all groups but keeps their data; expireLimits and expireGroup
     * apply the same reset to the limits table and to one group.
     */
    @Query("UPDATE $GROUP_DATA_TABLE SET $GROUP_UPDATE_TIME = 0")
    abstract suspend fun expireAll()

    @Query("UPDATE $GROUP_LIMITS_TABLE SET $GROUP_UPDATE_TIME = 0")
    abstract suspend fun expireLimits()

    @Query("UPDATE $GROUP_DATA_TABLE SET $GROUP_UPDATE_TIME = 0 WHERE $GROUP_ID = :groupId")
    abstract suspend fun expireGroup(groupId: String)

    /**
     * Applies the status to every join row of the group, so all its members get the same status.
     */
    @Query("UPDATE $SHARED_GROUP_CONTRIBUTION_JOIN_TABLE SET $GROUP_MEMBER_STATUS = :memberStatus WHERE $GROUP_ID = :groupId")
    abstract suspend fun updateMemberStatus(groupId: String, memberStatus: GroupMemberStatus)


    @Query("UPDATE $GROUP_DATA_TABLE SET $GROUP_CONTRIBUTION_PATH = :filePath WHERE $GROUP_ID = :groupId")
    abstract suspend fun setUploadFilePathForGroup(groupId: String, filePath: String)

    /**
     * Inserts the join row, or updates the existing row that has the same key.
     */
    @Transaction
    @Upsert(entity = SharedGroupMemberJoinEntity::class )
    abstract suspend fun upsertGroupMember(groupMemberJoinEntity: SharedGroupMemberJoinEntity)

    /**
     * REPLACE overwrites a conflicting limits row; readers take only the first row.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    abstract suspend fun insertGroupLimits(groupLimitsEntity: SharedGroupLimitsEntity)

    @Query("SELECT * FROM $GROUP_LIMITS_TABLE LIMIT 1")
    abstract fun getGroupLimitsFlow(): Flow<SharedGroupLimitsEntity?>

    /**
     * Neither suspending nor observable, so the query blocks the calling thread.
     */
    @Query("SELECT * FROM $GROUP_LIMITS_TABLE LIMIT 1")
    abstract fun getGroupLimits(): SharedGroupLimitsEntity?

    fun javaDeleteAll() {
        // GlobalScope ties the deletes to no caller lifecycle, and the function returns before
        // they finish; groups are cleared before limits.
        GlobalScope.launch(Dispatchers.IO) {
            deleteAll()
            deleteLimits()
        }
    }
}
