/*
 * Builds either a recently-played repository or a subscription scheduling use case from two
 * injected providers, chosen by id. Each get() reads both providers once and creates a new object,
 * so the order of the providers matters: the first supplies the context or factory, the second the
 * DAO or application.
 */
package com.drarerex.android.radio10gold.businesslogic.repository;

import dagger.internal.Factory;

import android.app.Application;
import android.content.Context;

import com.drarerex.android.radio10gold.businesslogic.persistance.RecentlyPlayedDao;
import com.drarerex.android.radio10gold.businesslogic.repository.overview.usecase.ScheduleSubscriptionUseCase;
import com.drarerex.android.repositories.SubscriptionFactory;

import javax.inject.Provider;

// Builds one of two dependencies, chosen by id, from two providers.
public final class ApplicationRepositoryFactory implements Factory {
    public final Provider module;
    public final Provider secondModule;
    public final int id;

    public ApplicationRepositoryFactory(Provider module, Provider secondModule, int id) {
        this.module = module;
        this.secondModule = secondModule;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return new RecentlyPlayedRepository((Context) module.get(), (RecentlyPlayedDao) secondModule.get());
            // Every id except 0 selects this branch, so ids 1 and 42 both yield
            // ScheduleSubscriptionUseCase.
            default:
                return new ScheduleSubscriptionUseCase((SubscriptionFactory) module.get(), (Application) secondModule.get());
        }
    }
}
