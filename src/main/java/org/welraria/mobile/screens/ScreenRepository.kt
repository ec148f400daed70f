/*
 * Wraps the screen DAO of AppDatabase, exposing screens as LiveData and running writes either as
 * suspend calls or on the disk IO executor.
 */
package org.welraria.mobile.screens

import android.content.Context
import androidx.lifecycle.LiveData
import org.welraria.data.persistence.screens.ScreenEntity
import org.welraria.mobile.database.AppDatabase
import org.welraria.mobile.utility.deleteScreenThumbnail
import org.welraria.shared.utility.AppExecutors

class ScreenRepository(val context: Context, val executors: AppExecutors) {
    var db: AppDatabase = AppDatabase.getInstance(context, executors)

    fun getScreenEntities(): LiveData<List<ScreenEntity>> =
        db.screenDao().getAllScreens()

    /**
     * Rows are removed by task id, not by the entity's _id.
     */
    suspend fun deleteScreen(screen: ScreenEntity) {
        deleteScreenForTaskId(screen.taskId)
    }

    fun removeAllScreens() {
        executors.diskIO().execute {
            db.screenDao().deleteAll()
        }
    }

    /**
     * The row is deleted before this returns, while the thumbnail for the same task id is removed
     * later on the disk executor.
     */
    suspend fun deleteScreenForTaskId(taskId: Int) {
        db.screenDao().deleteByTaskId(taskId)
        executors.diskIO().execute {
            deleteScreenThumbnail(context, taskId)
        }
    }

    fun updateScreen(screen: ScreenEntity) {
        executors.diskIO().execute {
            db.screenDao().updateTitle(screen)
        }
    }

    suspend fun addScreen(screen: ScreenEntity) {
        db.screenDao().insert(screen)
    }

    fun doesScreenExist(taskId: Int): Boolean {
        // Treats any id above 0 returned for the task id as an existing screen.
        return db.screenDao().getId(taskId) > 0
    }
}
