/*
 * Builds the app's settings manager by reflection: it reads a class name from the application's
 * manifest meta-data, instantiates that class through its Context constructor, and caches the
 * result behind a weak reference so later calls reuse it while it stays reachable.
 */
package org.welraria.mobile.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public class SettingsManagerFactory {
    private static WeakReference<ISettingsManager> mSingleton = new WeakReference<>(null);

    public static synchronized ISettingsManager getInstance(Context context) {
        ISettingsManager instance = mSingleton.get();
        if (instance != null) {
            return instance;
        }
        //create ISettingsManager instance from the metadata specified in manifest
        //metaname: org.welraria.mobile.manager.SettingsManagerFactory.implementation
        try {
            Context appContext = context.getApplicationContext();
            ApplicationInfo app = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // If the key is absent, requireNonNull throws NullPointerException, and a missing
            // meta-data bundle makes getString throw one too; neither is among the caught types,
            // so both propagate unwrapped.
            String EVENTBUS_CLASS = bundle.getString("org.welraria.mobile.manager.SettingsManagerFactory.implementation");
            // The named class must be public with a public constructor taking one Context; it
            // receives the caller's context, not appContext.
            instance = (ISettingsManager) Class.forName(Objects.requireNonNull(EVENTBUS_CLASS)).getConstructor(Context.class).newInstance(context);
            mSingleton = new WeakReference<>(instance);

            return instance;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException | InstantiationException |
                IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            // Any package lookup or reflection failure becomes an unchecked RuntimeException, so a
            // misconfigured manifest stops the caller.
            throw new RuntimeException("Unable to get ISettingsManager instance", e);
        }
    }
}
