/*
 * Hands each Glide configuration callback to a single FSGlideModule built with this object, so
 * every option, registered component and manifest decision comes from that module, and it reports
 * no excluded module classes.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import org.welraria.mobile.utility.FSGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for the app's @GlideModule: Glide looks this class up by
 * name and applies FSGlideModule through it. This build runs no annotation processor, so it is written here.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final FSGlideModule appGlideModule = new FSGlideModule();

    /**
     * The Context argument is unused; the delegate is built when the field is initialised, without
     * one.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module class is skipped when Glide applies modules.
        return Collections.emptySet();
    }
}
