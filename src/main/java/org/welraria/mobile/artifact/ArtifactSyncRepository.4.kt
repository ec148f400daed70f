package org.welraria.mobile.artifact

import android.content.Context
import android.util.Log
import kotlin.jvm.JvmStatic
import org.welraria.mobile.SingletonHolder
import org.welraria.mobile.database.AppDatabase
import org.welraria.shared.constants.persistence.SyncStatus

class ArtifactSyncRepository private constructor(val context: Context) {

    internal val db = AppDatabase.getInstance(context)

    /**
     * Gets all the artifacts with [SyncStatus.NEW] from [db] and uploads each of them.
     * Returns true only if no upload needs a retry; any failure yields false.
     */
    suspend fun syncNewArtifacts() : Boolean {
        // An exception from the query or any upload ends the whole run and yields false instead of
        // propagating to the caller.
        return runCatching {
            Log.d(LOG_TAG, "syncing new artifacts")
            val localArtifacts = db.artifactDao().selectArtifactsBySyncStatus(SyncStatus.NEW)
            // Because map finishes before all is checked, every artifact is attempted even after
            // an earlier one fails. An empty list yields true.
            Log.d(LOG_TAG, "there are ${localArtifacts.size} artifacts with a ${SyncStatus.NEW} SyncStatus")

            // try uploading each artifact
            localArtifacts.map { artifact ->
                uploadArtifact(artifact).shouldRetry.also {
                    // An upload counts as a success only when its result does not ask for a retry.
                    Log.d(LOG_TAG, "synced new artifact=$artifact, success=${!it}")
                }.not()
            }.all { it }
        }.getOrElse { false }
    }

    /**
     * Gets all the artifacts with [SyncStatus.EDIT] from [db] and pushes the edits of each of them.
     * Returns true only if every edit succeeded; any failure yields false.
     */
    suspend fun syncEditedArtifacts() = runCatching {
        val editedArtifacts = db.artifactDao().selectArtifactsBySyncStatus(SyncStatus.EDIT)
        // As with new artifacts, every edit is attempted before the results are combined, and an
        // empty list yields true.
        Log.d(LOG_TAG, "there are ${editedArtifacts.size} artifacts with a ${SyncStatus.EDIT} SyncStatus")

        // upload edits to each artifact
        editedArtifacts.map { artifact ->
            editArtifact(artifact).also {
                Log.d(LOG_TAG, "synced edited artifact=$artifact, success=$it")
            }
        }.all { it }
    }.getOrElse { false }

    /**
     * Gets all the artifacts with [SyncStatus.DELETE] from [db] and deletes each of them.
     * Returns true only if every deletion succeeded; any failure yields false.
     */
    suspend fun syncDeletedArtifacts() = runCatching {
        val deletedArtifacts = db.artifactDao().selectArtifactsBySyncStatus(SyncStatus.DELETE)
        // Every deletion is attempted before the results are combined, and an empty list yields
        // true.
        Log.d(LOG_TAG, "there are ${deletedArtifacts.size} artifacts with a ${SyncStatus.DELETE} SyncStatus")

        // delete each from source
        deletedArtifacts.map { artifact ->
            deleteArtifact(artifact).also {
                Log.d(LOG_TAG, "synced deleted artifact=$artifact, success=$it")
            }
        }.all { it }
    }.getOrElse { false }

    companion object : SingletonHolder<ArtifactSyncRepository, Context>(::ArtifactSyncRepository) {
        private val LOG_TAG: String = ArtifactSyncRepository::class.java.simpleName

        // always hold the application context so no activity is leaked
        @JvmStatic
        override fun getInstance(arg: Context): ArtifactSyncRepository {
            return super.getInstance(arg.applicationContext)
        }
    }
}
