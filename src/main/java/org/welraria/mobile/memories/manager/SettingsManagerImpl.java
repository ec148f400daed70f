/*
 * Settings manager that adds a weakly held shared instance on top of SettingsManagerBase, built
 * from the caller's context. Its overrides answer with fixed values, null for the active event id
 * and false for each boolean query. Its setters leave state unchanged, so callers always read the
 * same values from these methods.
 */
package org.welraria.mobile.memories.manager;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.welraria.mobile.manager.ISettingsManager;
import org.welraria.mobile.manager.SettingsManagerBase;

public class SettingsManagerImpl extends SettingsManagerBase implements ISettingsManager {

    /**
     * Weak, so the instance can be collected once unused; getInstance then creates a new one from
     * the context it is given.
     */
    private static WeakReference<SettingsManagerImpl> singleton = new WeakReference<>(null);

    @SuppressWarnings("PMD.NonThreadSafeSingleton")
    public synchronized static SettingsManagerBase getInstance(Context context) {
        SettingsManagerImpl instance = singleton.get();
        if (instance == null) {
            instance = new SettingsManagerImpl(context);
            singleton = new WeakReference<>(instance);
        }
        return instance;
    }

    /**
     * Public, so instances created directly exist alongside the one getInstance shares rather than
     * replacing it.
     */
    public SettingsManagerImpl(final Context context) {
        super(context);
    }

    @Override
    public String getActiveEventId() {
        return null;
    }

    @Override
    public void setActiveEventId(String id) {
    }

    @Override
    public boolean isExpandAwt() {
        return false;
    }

    @Override
    public boolean isWriteStoryTaskComplete() {
        return false;
    }

    @Override
    public void setWriteStoryTaskComplete(boolean isWriteStoryTaskComplete) {

    }

    @Override
    public void setIsEmptyTree(boolean isEmptyTree) {

    }

    @Override
    public boolean isShowOrdinances() {
        return false;
    }

    @Override
    public boolean is90DayOrdinances() {
        return false;
    }
}
