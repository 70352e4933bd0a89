/*
 * Serializable record of one playout: id, broadcast date, playout type and the currently-playing
 * flag must be present when decoding, while track, item and duration may be omitted.
 */
package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.Serializable

@Serializable
data class AWSPlayout(
    val id: String,
    val broadcastDate: String,
    val track: AWSTrack? = null,
    val item: AWSItem? = null,
    val durationMilliseconds: Int? = null,
    val playoutType: String,
    val currentlyPlaying: Boolean
)
