/*
 * Supplies the memories module's concrete pieces to shared code: its settings and caches managers,
 * the audio recorder activity class, the main activity class, and the intent used after an upload
 * error, which opens the launcher activity.
 */
package org.welraria.mobile.memories;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.welraria.mobile.context.FSSharedObjectFactory;
import org.welraria.mobile.manager.ICachesManager;
import org.welraria.mobile.manager.SettingsManagerBase;
import org.welraria.mobile.memories.manager.CachesManager;
import org.welraria.mobile.memories.manager.SettingsManagerImpl;
import org.welraria.mobile.memories.ui.activity.LauncherActivity;
import org.welraria.mobile.memories.ui.activity.MemoriesActivity;
import org.welraria.mobile.ui.activity.AudioRecorderActivity;
import org.welraria.mobile.ui.activity.AudioRecorderActivity2;

public class FSSharedObjectFactoryImpl implements FSSharedObjectFactory {

    @Override
    public SettingsManagerBase getSettingsManager(Context context) {
        return SettingsManagerImpl.getInstance(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends AudioRecorderActivity> Class<T> getAudioRecorderActivityClass() {
        // Whatever T the caller infers, the class returned is AudioRecorderActivity2; the cast
        // cannot be checked at runtime, which is why the warning is suppressed.
        return (Class<T>) AudioRecorderActivity2.class;
    }

    @Override
    public Intent getUploadErrorResultIntent(Application application) {
        return new Intent(application, LauncherActivity.class);
    }

    @Override
    public ICachesManager getCachesManager(Context context) {
        return CachesManager.getInstance(context);
    }

    @Override
    public Class<?> getMainActivityClass() {
        return MemoriesActivity.class;
    }
}
