package com.drarerex.android.repositories

/**
 * The podcast fragment type of PodcastModel's stub constructor; it carries no data.
 */
class PodcastFragment
