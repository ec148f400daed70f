/*
 * Sets up app-wide state when the process starts. Hilt fills the injected analytics and
 * preferences fields, then onCreate records the launch on a background coroutine and registers one
 * notification channel per AppNotificationChannel entry. It then removes every channel id listed
 * as obsolete and starts preferences initialization in the background.
 */
package org.welraria.mobile.memories

import analytics.Analytics

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import notifications.AppNotificationChannel
import notifications.obsoleteChannelIds

import settings.AppPreferences

@HiltAndroidApp
class MemoriesApplication : Application() {
    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var preferences: AppPreferences

    private val threshold = 6

    override fun onCreate() {
        // The Hilt-generated base class injects the lateinit fields during super.onCreate, so they
        // must not be read before this call.
        super.onCreate()
        // The field is read here on the main thread, and the coroutine captures that instance.
        val analytics = analytics
        // Launch detached coroutine
        CoroutineScope(Dispatchers.IO).launch {
            analytics.trackAppLaunched()
        }
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Each channel uses default importance, and its name and description come from string
        // resources.
        val notificationChannels = buildList {
            AppNotificationChannel.entries.forEach { channel ->
                add(
                    NotificationChannel(
                        channel.channelId,
                        getString(channel.channelNameId),
                        NotificationManager.IMPORTANCE_DEFAULT
                    ).apply {
                        description = getString(channel.channelDescriptionId)
                    }
                )
            }
        }
        notificationManager.createNotificationChannels(notificationChannels)
        // Obsolete ids are deleted after the current channels are created.
        obsoleteChannelIds.forEach { channelId ->
            notificationManager.deleteNotificationChannel(channelId)
        }
        // The coroutine runs in its own IO scope, so onCreate returns without waiting for
        // initialization to finish.
        CoroutineScope(Dispatchers.IO).launch {
            preferences.initialize()
        }
    }
}
