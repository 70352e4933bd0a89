package com.drarerex.android.appx_connect.destinations.heos.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * One line from the HEOS CLI read as an event: eventType is the line's heos.command, and the
 * other fields come from its heos.message (key=value pairs, see [PlayerStatus]); position is
 * cur_pos in milliseconds. A line without a heos object has no eventType.
 */
@Serializable(with = HeosEventSerializer::class)
internal class HeosEvent(
    val eventType: String?,
    val state: String?,
    val position: Int,
    val level: Int,
    val mute: String?,
    val error: String?
) {
    /**
     * Without a status, every field but eventType is null or 0. A position of 0 can therefore also
     * mean that no cur_pos came.
     */
    constructor(eventType: String?, status: PlayerStatus?) : this(
        eventType,
        status?.state,
        status?.curPos ?: 0,
        status?.level ?: 0,
        status?.mute,
        status?.error
    )
}

internal object HeosEventSerializer : KSerializer<HeosEvent> {
    /**
     * The descriptor is HeosResponse's, since the decoder reads that shape and builds the event
     * from it.
     */
    override val descriptor = HeosResponse.serializer().descriptor

    override fun deserialize(decoder: Decoder): HeosEvent {
        val heos = decoder.decodeSerializableValue(HeosResponse.serializer()).heos
        // A message that is not key=value pairs (e.g. an empty one) carries no status.
        val status = heos?.message?.let { runCatching { PlayerStatus(it) }.getOrNull() }
        return HeosEvent(heos?.command, status)
    }

    override fun serialize(encoder: Encoder, value: HeosEvent) {
        // This serializer only decodes; any attempt to encode throws.
        throw SerializationException("HEOS events are only read")
    }
}
