package com.bumptech.glide;

import android.content.Context;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.drarerex.android.radio10gold.di.AppXGlideModule;
import com.drarerex.android.radio10gold.di.GlideRequestManager;
import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's @GlideModule (AppXGlideModule), which
 * this build does not run: Glide finds this class by name, so Glide.with(..) hands out the app's
 * GlideRequestManager, as ImageLoaderKt's cast expects.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AppXGlideModule appGlideModule = new AppXGlideModule();

    /**
     * Glide creates this class by reflection with a Context; the context is not needed here.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    /**
     * No modules are excluded.
     */
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every RequestManager Glide creates is a GlideRequestManager. Returning another type
        // breaks ImageLoaderKt's cast.
        return GlideRequestManager::new;
    }
}
