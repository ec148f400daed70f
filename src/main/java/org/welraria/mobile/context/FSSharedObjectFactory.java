/*
 * Declares the hooks an app supplies so shared code can obtain its caches and settings managers,
 * its main and audio-recorder activity classes, and the intent for an upload error; AppConfig
 * stores the registered implementation.
 */
package org.welraria.mobile.context;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.welraria.mobile.manager.ICachesManager;
import org.welraria.mobile.manager.SettingsManagerBase;
import org.welraria.mobile.ui.activity.AudioRecorderActivity;

public interface FSSharedObjectFactory {

    ICachesManager getCachesManager(Context context);

    Class getMainActivityClass();

    Intent getUploadErrorResultIntent(Application application);

    SettingsManagerBase getSettingsManager(Context context);

    <T extends AudioRecorderActivity> Class<T> getAudioRecorderActivityClass();
}
