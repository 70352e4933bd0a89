/*
 * Decodes HEOS CLI lines with the app's shared Json into HeosResponse and HeosEvent, and checks
 * the fields read from them. These cover player lists, events whose fields come from the
 * query-style message, command replies, and lines that carry no fields or are not JSON at all.
 */
package com.drarerex.android.appx_connect.destinations.heos

import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.appx_connect.destinations.heos.model.HeosEvent
import com.drarerex.android.appx_connect.destinations.heos.model.HeosResponse
import kotlinx.serialization.decodeFromString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Lines as the HEOS CLI sends them on port 1255, read the way HeosDevice reads them. */
class HeosParsingTest {

    /**
     * The same Json instance as the app, so its configuration is the one under test.
     */
    private val json = AppXConnectManager.json

    @Test
    fun readsThePlayerListWithNumericPids() {
        val line = """{"heos": {"command": "player/get_players", "result": "success", "message": ""}, "payload": [{"name": "Kitchen", "pid": -1428708007, "model": "HEOS 1", "version": "1.583.147", "ip": "192.0.2.20", "network": "wifi", "lineout": 0}]}"""
        val response = json.decodeFromString<HeosResponse>(line)
        assertEquals("success", response.heos?.result)
        // The pid is a JSON number in the line but is read as the string "-1428708007", with its
        // sign kept.
        assertEquals("-1428708007", response.payload.single().pid)
        assertEquals("192.0.2.20", response.payload.single().ip)
    }

    @Test
    fun readsEventsAndRepliesFromTheirMessages() {
        // Builds a line with only a command and a message, and no result field.
        fun event(command: String, message: String) =
            json.decodeFromString<HeosEvent>("""{"heos": {"command": "$command", "message": "$message"}}""")

        val state = event("event/player_state_changed", "pid=-1428708007&state=pause")
        assertEquals("event/player_state_changed", state.eventType)
        assertEquals("pause", state.state)

        // The value of cur_pos in the message becomes position (90500); duration=0 plays no part
        // here.
        assertEquals(90500, event("event/player_now_playing_progress", "pid=1&cur_pos=90500&duration=0").position)

        val volume = event("event/player_volume_changed", "pid=1&level=22&mute=on")
        assertEquals(22, volume.level)
        assertEquals("on", volume.mute)

        // A command reply with a result still gets its eventType from the command, and its level
        // from the message.
        val reply = json.decodeFromString<HeosEvent>("""{"heos": {"command": "player/get_volume", "result": "success", "message": "pid=1&level=35"}}""")
        assertEquals("player/get_volume", reply.eventType)
        assertEquals(35, reply.level)

        // The error value keeps its spaces, since everything after error= up to the next field is
        // taken.
        assertEquals("Unable to play", event("event/player_playback_error", "pid=1&error=Unable to play").error)

        // A command still in progress carries only the pid.
        assertNull(event("player/play_stream", "command under process&pid=1").state)
    }

    @Test
    fun linesWithoutAnEventAreSkippedOrRejected() {
        // An empty message gives no fields, and a line without a heos object no event type.
        val heartBeat = json.decodeFromString<HeosEvent>("""{"heos": {"command": "system/heart_beat", "result": "success", "message": ""}}""")
        assertNull(heartBeat.state)
        // With no fields, level falls back to 0 while state is null.
        assertEquals(0, heartBeat.level)
        assertNull(json.decodeFromString<HeosEvent>("""{"payload": []}""").eventType)
        // Input that is not JSON throws from decodeFromString and yields no event, so a reader of
        // these lines must catch the failure.
        assertTrue(runCatching { json.decodeFromString<HeosEvent>("not json") }.isFailure)
    }
}
