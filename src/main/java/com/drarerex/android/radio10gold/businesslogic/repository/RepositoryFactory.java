/*
 * Builds, per integer id, a network monitor from a Context or one of four player use cases from
 * PlayerControls, with an analytics group as the fallback. One provider feeds every branch, so the
 * type it yields must match the branch the id selects; get() reads it and constructs a new object
 * on each call.
 */
package com.drarerex.android.radio10gold.businesslogic.repository;

import dagger.internal.Factory;

import android.content.Context;

import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.DeviceConnectionUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.CurrentPositionUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlayerControlUseCase;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.PlaybackProgressUseCase;
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls;
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker;
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics;

import javax.inject.Provider;

// Builds one of several dependencies, chosen by id, from a single provider.
public final class RepositoryFactory implements Factory {
    public final Provider module;
    /**
     * Picks the branch in get(); ids 0 to 4 are named cases and all others use the default.
     */
    public final int id;

    public RepositoryFactory(Provider module, int id) {
        this.module = module;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return new NetworkMonitor((Context) module.get());
            case 1:
                return new PlayerControlUseCase((PlayerControls) module.get());
            case 2:
                return new DeviceConnectionUseCase((PlayerControls) module.get());
            case 3:
                return new CurrentPositionUseCase((PlayerControls) module.get());
            case 4:
                return new PlaybackProgressUseCase((PlayerControls) module.get());
            // Any id beyond 0 to 4 ends here; with id 5 the provider's value must be an
            // AnalyticsTracker or the cast throws.
            default:
                return new NavigationAnalytics((AnalyticsTracker) module.get());
        }
    }
}
