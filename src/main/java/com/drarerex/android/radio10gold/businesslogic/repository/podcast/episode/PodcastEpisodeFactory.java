/*
 * Creates a new PodcastCache with no arguments on every get(); callers share the one factory held
 * in InstanceHolder.
 */
package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode;

import dagger.internal.Factory;

public final class PodcastEpisodeFactory implements Factory {
    @Override
    public Object get() {
        return new PodcastCache();
    }

    public static final class InstanceHolder {
        public static final PodcastEpisodeFactory INSTANCE = new PodcastEpisodeFactory();
    }
}
