package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase;

public final class PlayerUseCaseFactory implements dagger.internal.b {
    @Override
    public Object get() {
        // Each call builds a new PlayerUseCase. Only the factory itself is a single shared
        // instance.
        return new PlayerUseCase();
    }

    public static final class InstanceHolder {
        public static final PlayerUseCaseFactory INSTANCE = new PlayerUseCaseFactory();
    }
}
