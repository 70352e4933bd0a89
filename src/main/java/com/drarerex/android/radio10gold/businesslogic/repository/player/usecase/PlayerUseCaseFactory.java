/*
 * Hands out a new PlayerUseCaseStub, which takes no inputs, on each get(); the single factory
 * object lives in InstanceHolder.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.player.usecase;

import dagger.internal.Factory;

public final class PlayerUseCaseFactory implements Factory {
    @Override
    public Object get() {
        return new PlayerUseCaseStub();
    }

    public static final class InstanceHolder {
        public static final PlayerUseCaseFactory INSTANCE = new PlayerUseCaseFactory();
    }
}
