package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode;

public final class PodcastEpisodeFactory implements dagger.internal.b {
    @Override
    public Object get() {
        // Each call returns a new repository with no inputs.
        return new PodcastEpisodeRepository();
    }

    public static final class InstanceHolder {
        public static final PodcastEpisodeFactory INSTANCE = new PodcastEpisodeFactory();
    }
}
