/*
 * Fills an Android service's dependencies by hand on its first onCreate. It builds one
 * ServiceComponentManager lazily under double-checked locking, reaches the singleton component
 * through it, and sets context and downloader before BaseService's onCreate runs.
 */
package org.welraria.mobile.tree.domain.service.audio

import android.content.Context

import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

import er.ServiceComponent
import er.SingletonComponentImpl

import v6.AudioDownloadManager
import v6.BaseService

class AudioDownloadService() : BaseService(), GeneratedComponentManager<Any> {

    @Volatile
    var componentManager: ServiceComponentManager? = null

    val lock: Any = Any()
    var injected = false

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) { if (componentManager == null) componentManager = ServiceComponentManager(this) }
        }

        return componentManager!!.generatedComponent()
    }

    override fun onCreate() {
        // The flag makes a second onCreate skip the lookup; reading either lateinit field before
        // this runs throws.
        if (!injected) {
            injected = true
            val appComponent: SingletonComponentImpl =
                ((generatedComponent() as GeneratedComponent) as ServiceComponent).singletonComponent
            context = appComponent.applicationContextModule.context
            downloader = appComponent.provideAudioDownload.get() as AudioDownloadManager
        }
        super.onCreate()
    }

    lateinit var context: Context
    lateinit var downloader: AudioDownloadManager

}
