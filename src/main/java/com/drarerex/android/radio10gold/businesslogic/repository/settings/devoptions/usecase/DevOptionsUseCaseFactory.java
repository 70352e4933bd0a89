/*
 * Returns a new SelectOptionUseCase on each get(); the use case needs no dependencies, so one
 * factory instance in InstanceHolder serves every caller.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase;

import dagger.internal.Factory;

public final class DevOptionsUseCaseFactory implements Factory {
    @Override
    public Object get() {
        return new SelectOptionUseCase();
    }

    public static final class InstanceHolder {
        public static final DevOptionsUseCaseFactory INSTANCE = new DevOptionsUseCaseFactory();
    }
}
