/*
 * Generic Room DAO base: the generated inserts replace rows on conflict, and upsert branches on
 * the doesExist check that each subclass supplies. The list upsert calls the single upsert once
 * per item, in order, so its result lines up with the input. Each inserted item gives its row id,
 * and each updated or failed item gives null.
 */
package org.welraria.data.persistence.dao

import android.util.Log
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
abstract class DaoBase<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(item: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(items: List<T>)

    @Update
    abstract suspend fun update(item: T): Int

    @Update
    abstract suspend fun update(items: List<T>): Int

    @Delete
    abstract suspend fun delete(item: T): Int

    @Delete
    abstract suspend fun delete(items: List<T>): Int

    abstract suspend fun doesExist(item: T): Boolean

    // Updates an existing item or inserts a new one; returns the row id only when inserted,
    // null after an update or on failure.
    open suspend fun upsert(item: T): Long? {
        try{
            return if(doesExist(item)){
                update(item)
                null
            }
            else{
                insert(item)
            }
        }
        catch(e: Throwable){
            // The failure is logged and not rethrown, so the caller sees only the null result.
            Log.e("DaoBase.upsert(item: T)", "item:$item ${e.localizedMessage}")
        }
        return null
    }

    open suspend fun upsert(items: List<@JvmSuppressWildcards T>): List<Long?> {
        val results = mutableListOf<Long?>()
        items.forEach { results.add(upsert(it)) }
        return results
    }
}
