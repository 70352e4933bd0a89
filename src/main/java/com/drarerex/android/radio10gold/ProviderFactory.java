package com.drarerex.android.radio10gold;

import android.content.SharedPreferences;

import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.OverviewInteractor;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayStateUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.TrackChangeUseCase;
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerController;
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker;
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics;
import com.drarerex.android.radio10gold.utils.AppUtils;

import javax.inject.Provider;

// Builds one of several dependencies, chosen by id, from a single provider.
public final class ProviderFactory implements dagger.internal.b {
    /**
     * Every call to get() reads this provider again and builds a new object; nothing here caches
     * the result.
     */
    public final Provider module;
    /**
     * Fixed at construction and picks both the built type and the cast applied to the provider's
     * value.
     */
    public final int id;

    public ProviderFactory(dagger.internal.d module, int id) {
        this.module = module;
        this.id = id;
    }

    @Override
    public Object get() {
        // Any id outside 0 to 3 falls to the default branch, so an unknown id builds
        // AppXPlayerAnalytics instead of failing.
        switch (id) {
            case 0:
                // The cast must match what the provider yields for this id, or get() throws
                // ClassCastException.
                return new SharedPreferencesHolder((SharedPreferences) module.get());
            case 1:
                return new OverviewInteractor((AppUtils) module.get());
            case 2:
                return new PlayStateUseCase((PlayerController) module.get());
            case 3:
                return new TrackChangeUseCase((PlayerController) module.get());
            default:
                return new AppXPlayerAnalytics((AnalyticsTracker) module.get());
        }
    }
}
