/*
 * Deletes legacy SQLite database files and clears the default shared preferences at startup, but
 * only while the legacy fsmobile.db is still present, so later launches do nothing once it is
 * gone. Through dependencies, App Startup runs WorkManagerInitializer first.
 */
package org.welraria.mobile.memories.startup.initializer

import android.content.Context
import android.preference.PreferenceManager
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors
import entrypoint.RefactorMigrationEntryPoint
import java.io.File

class RefactorMigrationInitializer : Initializer<Unit> {
    /**
     * When the old main database is found, removes it, the other old databases and all of the
     * default shared preferences.
     */
    override fun create(context: Context) {
        val entryPoint = EntryPointAccessors.fromApplication(context, RefactorMigrationEntryPoint::class.java)
        /**
         * Old SQLite databases.
         */
        val shouldCleanPrefs = deleteDatabaseFiles(context, "fsmobile.db")
        if (shouldCleanPrefs) {
            deleteDatabaseFiles(context, "fsuser.db")
            deleteDatabaseFiles(context, "helper.fsmobile.db")
            deleteDatabaseFiles(context, "fsroom.db")

            /**
             * Preferences -- remove the preferences used before.
             */
            val oldDefaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // apply() writes the cleared preferences asynchronously.
            oldDefaultSharedPreferences.edit().clear().apply()
            //get rid of all the old prefs
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(WorkManagerInitializer::class.java)
    }

    /**
     * Returns whether the main file existed, not whether deleting it worked, and also removes the
     * -shm, -wal and -journal side files of the same name. Any exception gives false. Example:
     * with only fsuser.db present, fsuser.db is deleted and true is returned.
     */
    private fun deleteDatabaseFiles(context: Context, name: String): Boolean {
        return runCatching {
            val env = context.getDatabasePath(name).parent
            var fileFound = false
            if (File(env, name).exists().also { fileFound = it }) {
                File(env, name).delete()
                if (File(env, "$name-shm").exists()) File(env, "$name-shm").delete()
                if (File(env, "$name-wal").exists()) File(env, "$name-wal").delete()
                if (File(env, "$name-journal").exists()) File(env, "$name-journal").delete()
            }
            fileFound
        }.getOrDefault(false)
    }
}
