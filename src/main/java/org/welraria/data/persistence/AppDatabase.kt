/*
 * Builds the app's single Room database over the listed entity tables and reports through
 * databaseCreated whether the database file exists. getInstance creates the instance once under a
 * class lock and then checks the file on disk. If the file is absent, the onCreate callback sets
 * the flag later on the disk IO executor. The flag is only ever posted true, so observers see no
 * value until then.
 */
package org.welraria.data.persistence

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import org.welraria.data.persistence.artifact.AlbumArtifactListInfoCrossRef
import org.welraria.data.persistence.artifact.AlbumArtifactListInfoEntity
import org.welraria.data.persistence.artifact.AlbumEntity
import org.welraria.data.persistence.artifact.ArtifactEntity
import org.welraria.shared.utility.AppExecutors

@Database(entities =
[DocumentEntity::class,
    AlbumArtifactListInfoCrossRef::class,
    AlbumArtifactListInfoEntity::class,
    AlbumEntity::class,
    ArtifactEntity::class,
    ArtifactContentCategoryEntity::class,
    ArtifactStoryFactEntity::class,
    ArtifactFaceTaggingEntity::class
], version = 16, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    val databaseCreated: LiveData<Boolean>
        get() = mIsDatabaseCreated
    /**
     * Set with postValue so it can be updated from the disk IO thread as well as from the caller's
     * thread.
     */
    private val mIsDatabaseCreated: MutableLiveData<Boolean> = MutableLiveData()
    private fun updateDatabaseCreated(context: Context) {
        // Covers a database created on an earlier launch, where Room will not call onCreate again.
        if (context.getDatabasePath(DATABASE_NAME).exists()) {
            setDatabaseCreated()
        }
    }

    private fun setDatabaseCreated() {
        mIsDatabaseCreated.postValue(true)
    }

    companion object {
        private var sInstance: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context, executors: AppExecutors): AppDatabase {
            if (sInstance == null) {
                synchronized(AppDatabase::class.java) {
                    if (sInstance == null) {
                        // Built with the application context so the singleton does not keep the
                        // caller's context.
                        sInstance = buildDatabase(context.applicationContext, executors)
                        sInstance!!.updateDatabaseCreated(context.applicationContext)
                    }
                }
            }
            return sInstance!!
        }

        const val DATABASE_NAME = "fsroom2.db"
        private fun buildDatabase(appContext: Context, executors: AppExecutors): AppDatabase {
            return Room.databaseBuilder(appContext, AppDatabase::class.java, DATABASE_NAME)
                    .addCallback(object : Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            executors.diskIO().execute {
                                getInstance(appContext, executors).setDatabaseCreated()
                            }
                        }
                    }).fallbackToDestructiveMigration()
                    .build()

        }
    }
}
