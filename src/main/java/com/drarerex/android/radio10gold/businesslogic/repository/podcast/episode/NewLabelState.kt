package com.drarerex.android.radio10gold.businesslogic.repository.podcast.episode

/**
 * Whether an episode's "new" label is shown.
 */
enum class NewLabelState {
    /**
     * Two values take the place of a Boolean.
     */
    SHOW,
    HIDE
}
