/*
 * Builds one of four overview and analytics objects from two injected providers, selected by id.
 * Both providers are read on each get() and their values cast to the types the selected
 * constructor expects, so a factory's id fixes what its two providers must supply; each call
 * returns a new instance.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase;

import dagger.internal.Factory;

import com.drarerex.android.radio10gold.businesslogic.repository.overview.OverviewCache;
import com.drarerex.android.radio10gold.businesslogic.repository.player.usecase.AnalyticsNavigationUseCase;
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker;
import com.drarerex.android.radio10gold.tracking.comscore.ComScoreParams;
import com.drarerex.android.radio10gold.tracking.group.ScreenTracker;
import com.drarerex.android.radio10gold.view.MainEventBus;
import com.drarerex.android.repositories.OverviewCollectionRepository;

import javax.inject.Provider;

// Builds one of several dependencies, chosen by id, from two providers.
public final class OverviewUseCaseFactory implements Factory {
    public final Provider module;
    public final Provider secondModule;
    public final int id;

    public OverviewUseCaseFactory(Provider module, Provider secondModule, int id) {
        this.id = id;
        this.module = module;
        this.secondModule = secondModule;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return new NavigationOverviewUseCase((MainEventBus) module.get(), (OverviewCache) secondModule.get());
            case 1:
                return new OverviewCollectionUseCase((OverviewCollectionRepository) module.get(), (OverviewCache) secondModule.get());
            case 2:
                return new AnalyticsNavigationUseCase((ScreenTracker) module.get(), (MainEventBus) secondModule.get());
            // Ids 3 and up, and negative ones, build a ScreenTracker from an AnalyticsTracker and
            // ComScoreParams; that is the same type the AnalyticsNavigationUseCase branch takes
            // from its first provider.
            default:
                return new ScreenTracker((AnalyticsTracker) module.get(), (ComScoreParams) secondModule.get());
        }
    }
}
