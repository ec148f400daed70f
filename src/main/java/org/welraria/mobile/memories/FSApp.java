/*
 * Application entry point for the memories app. On process start it runs base setup, then loads
 * Firebase Remote Config defaults, sets a Crashlytics locale key, sets up analytics, registers on
 * the default EventBus, stores the shared-object factory and app identity in AppConfig, creates
 * notification channels and applies the night-mode setting. It also supplies WorkManager's
 * configuration and, as a subscriber on the default bus, purges queued uploads and pedigree caches
 * whenever a ClearCachesEvent is posted.
 */
package org.welraria.mobile.memories;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import org.welraria.mobile.FSBaseApp;
import org.welraria.mobile.context.AppConfig;
import org.welraria.mobile.events.ClearCachesEvent;
import org.welraria.mobile.manager.AudioManager;
import org.welraria.mobile.manager.PhotosManager;
import org.welraria.mobile.manager.SourceManager;
import org.welraria.mobile.manager.StoriesManager;
import org.welraria.mobile.memories.manager.CachesManager;
import org.welraria.mobile.utility.FirebaseConfigUtils;
import org.welraria.mobile.utility.ScreenUtil;
import org.welraria.mobile.utility.TestHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FSApp extends FSBaseApp implements Configuration.Provider {

    private static final String CRASHLYTICS_LOCALE_KEY = "USER_LOCALE";

    @Override
    public void onCreate() {
        // Runs first so the base class's setup is finished before any of the steps below.
        super.onCreate();
        FirebaseConfigUtils.initFirebaseRemoteConfig(this, R.xml.firebase_remote_config_defaults, false);
        FirebaseCrashlytics.getInstance().setCustomKey(CRASHLYTICS_LOCALE_KEY, Locale.getDefault().toString());
        setupAdobeAnalyticsAfterCrashlytics();
        // Makes onEvent receive ClearCachesEvent posts on the default bus; EventBusManager.post
        // with DEFAULT_TASK_ID, or with any id that has no bus of its own, also lands on this bus.
        EventBus.getDefault().register(this);
        // Set during onCreate so later lookups through AppConfig.getFsSharedObjectFactory(), such
        // as the fetch-time update in VersionInfoManager, get this module's settings and caches
        // managers.
        AppConfig.setFsSharedObjectFactory(new FSSharedObjectFactoryImpl());
        AppConfig.setProviderPackage("org.welraria.memories.photoprovider");
        AppConfig.setSimpleAppName(getApplicationContext(), "FS-Android-Memories");
        AppConfig.setVersionServiceName("Memories");
        TestHelper.INSTANCE.setInTests(false);
        setupNotificationChannels();
        ScreenUtil.setNightMode(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager then emits only log messages at INFO level or above.
        return new Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build();
    }

    private void setupNotificationChannels() {
        // Notification channels exist only from Android O (API 26); on older versions this method
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {

                // Creating a channel whose id already exists only updates its name and
                // description, so repeating this on every start does not add duplicates.
                String chantelId = getString(R.string.channel_id_downloads);
                String channelName = getString(R.string.download_notification_channel_name);
                String description = getString(R.string.download_notification_channel_description);

                NotificationChannel channel = new NotificationChannel(chantelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(description);
                notificationManager.createNotificationChannel(channel);


                chantelId = getString(R.string.channel_id_memories);
                channelName = getString(R.string.memories_notification_channel_name);
                description = getString(R.string.memories_notification_channel_description);

                channel = new NotificationChannel(chantelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(description);
                notificationManager.createNotificationChannel(channel);


                chantelId = getString(R.string.channel_id_general);
                channelName = getString(R.string.general_notification_channel_name);
                description = getString(R.string.general_notification_channel_description);

                channel = new NotificationChannel(chantelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(description);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /** On receiving {@link ClearCachesEvent}, deletes the queued photos, audios, stories and sources
     *  and clears the pedigree data caches.
     *
     * @param clearCachesEvent - The clear cache Event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ClearCachesEvent clearCachesEvent) {
        // ThreadMode.POSTING runs these deletions synchronously on whichever thread posted the
        // event, so a post from the main thread does all this work there.
        PhotosManager.getInstance(this).deleteAllQueuedPhotosJava();
        AudioManager.getInstance(this).deleteAllQueuedAudios();
        StoriesManager.getInstance(this).deleteAllQueuedStoriesJava();
        SourceManager.getInstance(this).deleteAllQueuedSources();
        CachesManager.getInstance(this).clearPedigreeDataCaches();
    }
}
