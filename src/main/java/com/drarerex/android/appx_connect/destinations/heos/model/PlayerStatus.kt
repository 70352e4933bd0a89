package com.drarerex.android.appx_connect.destinations.heos.model

/**
 * Model for player status
 */
internal class PlayerStatus (message: String) {
    val state: String?
    val pid: Long
    val curPos: Int
    val level: Int
    val mute: String?
    val error: String?

    init {
        if (message.startsWith("command under process")) {
            // Only the pid is available while a command is still being processed
            val split = message.split("&")
            // Takes the value of the second '&' segment, e.g. "command under process&pid=7" gives
            // pid 7.
            pid = split[1].split("=")[1].toLong()
            state = null
            curPos = 0
            level = 0
            mute = null
            error = null
        } else {
            // Message is a list of key=value pairs separated by '&'
            val listMessages = message.split("&").associate { messageUnit ->
                val messageUnitKeyVal = messageUnit.split("=")
                // A unit without '=' throws, and for a repeated key the last value wins.
                messageUnitKeyVal[0] to messageUnitKeyVal[1]
            }
            // A missing pid becomes 0.
            pid = listMessages["pid"]?.toLong() ?: 0L
            state = listMessages["state"]
            curPos = listMessages["cur_pos"]?.toInt() ?: 0
            listMessages["duration"]?.toInt()
            level = listMessages["level"]?.toInt() ?: 0
            mute = listMessages["mute"]
            error = listMessages["error"]
        }
    }
}
