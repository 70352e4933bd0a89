/*
 * Turns one injected provider into one of five kinds of object, picked by the integer id fixed at
 * construction. Each call to get() reads the provider once, casts the result to the type the
 * chosen constructor needs, and builds a new object; nothing is cached between calls.
 */
package com.drarerex.android.radio10gold;

import dagger.internal.Factory;

import android.content.SharedPreferences;

import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.NavigationUtilsUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayStateUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.TrackChangeUseCase;
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls;
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker;
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics;
import com.drarerex.android.radio10gold.utils.NavigationUtils;

import javax.inject.Provider;

// Builds one of several dependencies, chosen by id, from a single provider.
public final class ProviderFactory implements Factory {
    public final Provider module;
    /**
     * Picks the branch in get() and stays the same for the life of the factory.
     */
    public final int id;

    public ProviderFactory(Provider module, int id) {
        this.module = module;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return new SharedPreferencesHolder((SharedPreferences) module.get());
            case 1:
                return new NavigationUtilsUseCase((NavigationUtils) module.get());
            case 2:
                return new PlayStateUseCase((PlayerControls) module.get());
            case 3:
                return new TrackChangeUseCase((PlayerControls) module.get());
            // Any id other than 0 to 3, negative ones included, lands here; for id 9 the
            // provider's value is cast to AnalyticsTracker and wrapped in AppXPlayerAnalytics, and
            // a value of another type throws ClassCastException.
            default:
                return new AppXPlayerAnalytics((AnalyticsTracker) module.get());
        }
    }
}
