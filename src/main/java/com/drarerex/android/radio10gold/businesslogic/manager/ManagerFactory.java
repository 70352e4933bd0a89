/*
 * Maps an integer id to one of six objects built from a single injected provider: a profile store
 * over shared preferences, a navigation use case over the event bus, three player use cases over
 * PlayerControls and a collection analytics group. get() asks the provider afresh on every call
 * and returns a new instance each time.
 */
package com.drarerex.android.radio10gold.businesslogic.manager;

import dagger.internal.Factory;

import android.content.SharedPreferences;

import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.NavigationManagerUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.ContentUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerItemUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.SeekAutoPlayUseCase;
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls;
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker;
import com.drarerex.android.radio10gold.tracking.group.GenericCollectionAnalytics;
import com.drarerex.android.radio10gold.view.MainEventBus;

import javax.inject.Provider;

// Builds one of several dependencies, chosen by id, from a single provider.
public final class ManagerFactory implements Factory {
    public final Provider module;
    /**
     * Fixed at construction; ids 0 to 4 pick a named case and every other value falls to the
     * default.
     */
    public final int id;

    public ManagerFactory(Provider module, int id) {
        this.module = module;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return new ProfileStore((SharedPreferences) module.get());
            case 1:
                return new NavigationManagerUseCase((MainEventBus) module.get());
            case 2:
                return new SeekAutoPlayUseCase((PlayerControls) module.get());
            case 3:
                return new ContentUseCase((PlayerControls) module.get());
            case 4:
                return new PlayerItemUseCase((PlayerControls) module.get());
            // Reached for any id outside 0 to 4, such as 5 or -1, so the provider must then yield
            // an AnalyticsTracker or the cast fails.
            default:
                return new GenericCollectionAnalytics((AnalyticsTracker) module.get());
        }
    }
}
