/*
 * Room access for album_table, list info rows and their cross-refs, mostly keyed by the server
 * albumId. Expiry sets lruTime to 0 instead of removing rows, and the relation queries return list
 * info rows with their artifacts joined in.
 */
package org.welraria.data.persistence.artifact

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import org.welraria.data.persistence.dao.DaoBase

@Dao
abstract class AlbumDao : DaoBase<AlbumEntity>() {

    /**
     * isMine is stored as an integer, so 1 selects rows flagged true.
     */
    @Query("SELECT * FROM album_table WHERE isMine is 1")
    abstract fun getMyAlbumsFlow(): Flow<List<AlbumEntity>>

    @Query("SELECT * FROM album_table WHERE isMine is 1")
    abstract suspend fun getMyAlbums(): List<AlbumEntity>

    @Query("SELECT * FROM album_table WHERE albumId is :albumId")
    abstract suspend fun getAlbumByServerId(albumId: Long): AlbumEntity?

    // Replaces all stored albums with the given ones and records their generated row ids
    open suspend fun insertAll(albumEntities: Array<AlbumEntity>): List<AlbumEntity> {
        // Clears album_table first so albums missing from the array are dropped; list info and
        // cross-ref rows are left as they are.
        deleteAllAlbums()
        for (album in albumEntities) {
            // Writes the returned row id back so the returned entities carry their local _id.
            album._id = insert(album)
        }
        return albumEntities.toList()
    }

    /**
     * With IGNORE, a conflicting row is skipped and the call returns -1 instead of a new id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(albumArtifactListInfoEntity: AlbumArtifactListInfoEntity): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(albumArtifactListInfoEntity: AlbumArtifactListInfoEntity)

    @Transaction
    @Query("SELECT * FROM album_artifact_list_info where albumId is :serverAlbumId")
    abstract fun getAlbumArtifactListFlow(serverAlbumId: Long): Flow<AlbumArtifactList>

    @Transaction
    @Query("SELECT * FROM album_artifact_list_info where albumId is :serverAlbumId")
    abstract suspend fun getAlbumArtifactList(serverAlbumId: Long): AlbumArtifactList

    @Query("DELETE FROM album_table where albumId is :serverAlbumId")
    abstract suspend fun deleteAlbumByServerId(serverAlbumId: Long)


    @Query("SELECT * FROM album_artifact_list_info where albumId is :serverAlbumId LIMIT 1")
    abstract suspend fun getAlbumArtifactListInfo(serverAlbumId: Long): AlbumArtifactListInfoEntity?

    override suspend fun doesExist(item: AlbumEntity): Boolean {
        return (getAlbumByServerId(item.albumId) != null)
    }

    @Query("DELETE FROM album_table")
    abstract fun deleteAllAlbums()

    @Query("DELETE FROM album_artifact_list_info")
    abstract fun deleteAllLists()

    @Query("DELETE FROM AlbumArtifactListInfoCrossRef")
    abstract fun deleteAllCrossRefs()

    /**
     * lruTime 0 makes isExpired true: any current time minus 0 exceeds the one-week 604800000 ms.
     */
    @Query("Update album_artifact_list_info SET lruTime=0 WHERE albumId is :serverAlbumId")
    abstract suspend fun expireListByServerAlbumId(serverAlbumId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAlbumArtifactInfoCrossRef(crossRef: AlbumArtifactListInfoCrossRef)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAlbumArtifactInfoCrossRefs(crossRefs: List<AlbumArtifactListInfoCrossRef>)

    @Query("Update album_table SET lruTime=0 WHERE albumId is :serverAlbumId")
    abstract suspend fun expireAlbumByServerId(serverAlbumId: Long)

    @Query("Update album_table SET lruTime=0")
    abstract suspend fun expireAllAlbums()

    @Query("Update album_artifact_list_info SET lruTime=0")
    abstract fun expireAllLists()

    /**
     * localAlbumId is compared with localAlbumListInfoId, so it takes the list info _id; the
     * artifact row itself stays.
     */
    @Query("DELETE FROM AlbumArtifactListInfoCrossRef WHERE localArtifactId is :localArtifactId AND localAlbumListInfoId is :localAlbumId")
    abstract suspend fun removeArtifactFromAlbum(localAlbumId: Long, localArtifactId: Long)

}
