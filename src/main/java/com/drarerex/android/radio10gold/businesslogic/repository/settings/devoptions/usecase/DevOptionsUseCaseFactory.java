package com.drarerex.android.radio10gold.businesslogic.repository.settings.devoptions.usecase;

public final class DevOptionsUseCaseFactory implements dagger.internal.b {
    @Override
    public Object get() {
        // Each call returns a new DevOptionsUseCase with no inputs.
        return new DevOptionsUseCase();
    }

    public static final class InstanceHolder {
        public static final DevOptionsUseCaseFactory INSTANCE = new DevOptionsUseCaseFactory();
    }
}
