package com.drarerex.android.repositories.models.aws_subscription

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The AppSync realtime message types; the wire names come from awsMessageTypeSerializerFactory, by
 * position.
 */
@Serializable(with = AWSMessageTypeSerializer::class)
enum class AWSMessageType {
    /**
     * Wire names are matched by position, so inserting or reordering constants shifts every name
     * after the change.
     */
    CONNECTION_INITIATE,
    CONNECTION_ACKNOWLEDGE,
    KEEP_ALIVE,
    START,
    START_ACKNOWLEDGE,
    DATA,
    STOP,
    COMPLETE,
    ERROR
}

internal object AWSMessageTypeSerializer : KSerializer<AWSMessageType> by awsMessageTypeSerializerFactory()
