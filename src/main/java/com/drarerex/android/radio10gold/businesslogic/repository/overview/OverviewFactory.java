/*
 * Returns a fresh OverviewCache, built with no arguments, from every get(); InstanceHolder keeps
 * the one shared factory.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.overview;

import dagger.internal.Factory;

public final class OverviewFactory implements Factory {
    @Override
    public Object get() {
        return new OverviewCache();
    }

    public static final class InstanceHolder {
        public static final OverviewFactory INSTANCE = new OverviewFactory();
    }
}
