/*
 * Sets up WorkManager once at startup with a worker factory that builds each known worker through
 * assisted factories taken from the Hilt singleton component. create gets that component through
 * an entry point and maps fully qualified worker class names to its factory providers. It wraps
 * the map in a HiltWorkerFactory, passes the resulting configuration to WorkManager.initialize,
 * and returns the instance. WorkManager.initialize throws if WorkManager is already initialized in
 * the process, so the order in which initializers run matters. RefactorMigrationInitializer lists
 * this class as a dependency so that this one runs before it.
 */
package org.welraria.mobile.memories.startup.initializer

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.google.common.collect.ImmutableMap
import component.SingletonComponentImpl
import dagger.hilt.android.EntryPointAccessors
import entrypoint.WorkManagerEntryPoint
import javax.inject.Provider

class WorkManagerInitializer : Initializer<WorkManager> {
    /**
     * The cast to SingletonComponentImpl exposes the per-worker provider properties. Each map key
     * must match its worker's fully qualified class name exactly, because that string is how a
     * factory is found when a worker is requested. Guava's builder throws at build() if a key
     * repeats, and the expected size of 14 matches the fourteen entries.
     */
    override fun create(context: Context): WorkManager {
        // Retrieve the Hilt component through its entry point
        val entryPoint = EntryPointAccessors.fromApplication(context, WorkManagerEntryPoint::class.java) as SingletonComponentImpl

        // Build the factory from the component's worker factory providers, keyed by worker class name
        val workerFactories = ImmutableMap.builderWithExpectedSize<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>(14).apply {
            // AlbumArtifactSyncWorker
            put("org.welraria.mobile.tree.domain.worker.artifact.AlbumArtifactSyncWorker", entryPoint.albumArtifactSyncWorkerFactoryProvider)
            // ArtifactAssociationsSyncWorker
            put("org.welraria.mobile.tree.domain.worker.artifact.ArtifactAssociationsSyncWorker", entryPoint.artifactAssociationsSyncWorkerFactoryProvider)
            // ArtifactCommentsSyncWorker
            put("org.welraria.mobile.tree.domain.worker.artifact.ArtifactCommentsSyncWorker", entryPoint.artifactCommentsSyncWorkerFactoryProvider)
            // ArtifactFamilyGroupsSyncWorker
            put("org.welraria.mobile.tree.domain.worker.artifact.ArtifactFamilyGroupsSyncWorker", entryPoint.artifactFamilyGroupsSyncWorkerFactoryProvider)
            // ArtifactTagsSyncWorker
            put("org.welraria.mobile.tree.domain.worker.artifact.ArtifactTagsSyncWorker", entryPoint.artifactTagsSyncWorkerFactoryProvider)
            // ArtifactTopicTagsSyncWorker
            put("org.welraria.mobile.tree.domain.worker.artifact.ArtifactTopicTagsSyncWorker", entryPoint.artifactTopicTagsSyncWorkerFactoryProvider)
            // ArtifactsSyncWorker
            put("org.welraria.mobile.tree.domain.worker.artifact.ArtifactsSyncWorker", entryPoint.artifactsSyncWorkerFactoryProvider)
            // GroupRefreshWorker
            put("org.welraria.mobile.tree.worker.GroupRefreshWorker", entryPoint.groupRefreshWorkerFactoryProvider)
            // PortraitScreeningCheckWorker
            put("org.welraria.mobile.tree.domain.worker.portrait.PortraitScreeningCheckWorker", entryPoint.portraitScreeningCheckWorkerFactoryProvider)
            // ProfilePortraitWorker
            put("org.welraria.mobile.tree.domain.worker.portrait.ProfilePortraitWorker", entryPoint.profilePortraitWorkerFactoryProvider)
            // SignOutWorker
            put("org.welraria.mobile.tree.domain.worker.signout.SignOutWorker", entryPoint.signOutWorkerFactoryProvider)
            // SyncPlacesLocationWorker
            put("org.welraria.mobile.tree.domain.worker.placelocation.SyncPlacesLocationWorker", entryPoint.syncPlacesLocationWorkerFactoryProvider)
            // UserArtifactsDownloadWorker
            put("org.welraria.mobile.tree.domain.worker.artifact.UserArtifactsDownloadWorker", entryPoint.userArtifactsDownloadWorkerFactoryProvider)
            // VersionInfoWorker
            put("org.welraria.mobile.tree.domain.worker.versioninfo.VersionInfoWorker", entryPoint.versionInfoWorkerFactoryProvider)
        }.build()
        // HiltWorkerFactory looks up the class name it is asked for in this map and creates the
        // worker through that provider's factory. A worker whose name is missing or misspelled
        // gets no factory from the map.
        val mainWorkerFactory = HiltWorkerFactory(workerFactories)

        // The custom factory replaces the default one, and WorkManager logs at debug level and
        // above.
        val config = Configuration.Builder()
            .setWorkerFactory(mainWorkerFactory)
            .setMinimumLoggingLevel(Log.DEBUG)
            .build()

        // Initialize WorkManager
        WorkManager.initialize(context, config)

        // Return the initialized instance
        return WorkManager.getInstance(context)
    }

    /**
     * No other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
