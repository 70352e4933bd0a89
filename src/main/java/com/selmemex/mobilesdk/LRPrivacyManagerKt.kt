/*
 * Exposes the TCF API entry point __tcfapi as a top-level function of the class
 * LRPrivacyManagerKt. Only version 2 is dispatched. getTCData and addEventListener run in a
 * coroutine on Dispatchers.Default, so __tcfapi returns before their callbacks fire.
 * removeEventListener and ping run on the caller's thread. A single module-level handler serves
 * both listener commands, so removal acts on the listeners that were added.
 */
@file:JvmName("LRPrivacyManagerKt")

package com.selmemex.mobilesdk

import consent.CmpState

import androidx.annotation.Keep

import com.selmemex.mobilesdk.model.TcfApiCommand
import com.selmemex.mobilesdk.model.tcfcommands.EventStatusListenerCommandHandler
import com.selmemex.mobilesdk.model.tcfcommands.PingReturnHandler
import com.selmemex.mobilesdk.model.tcfcommands.TCDataHandler

import java.util.logging.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.Logger2

/**
 * Created once and shared by add and remove, so both commands see the same set of listeners.
 */
private val eventStatusListenerHandler: EventStatusListenerCommandHandler =
    EventStatusListenerCommandHandler()

/**
 * Entry point of the TCF API: runs the given command for API version 2.
 */
@Keep
fun __tcfapi(command: String, apiVersion: Int, callback: Any?, parameter: Any?) {
    // Any version other than 2 is only logged, and the callback is not called.
    when (apiVersion) {
        2 -> {
            when (command) {
                TcfApiCommand.GET_TC_DATA.commandName -> {
                    // A new scope is created for each call and is not kept, so nothing cancels the
                    // work.
                    CoroutineScope(Dispatchers.Default).launch {
                        TCDataHandler().executeCommand(
                            callback,
                            parameter,
                            CmpState.getApplicationContext()
                        )
                    }
                }
                TcfApiCommand.ADD_EVENT_LISTENER.commandName -> {
                    CoroutineScope(Dispatchers.Default).launch {
                        getEventStatusListenerHandler().addListener(
                            apiVersion,
                            callback,
                            CmpState.getApplicationContext()
                        )
                    }
                }
                TcfApiCommand.REMOVE_EVENT_LISTENER.commandName -> {
                    // Runs at once. A remove sent right after an add can therefore run before the
                    // add's coroutine has registered the listener.
                    getEventStatusListenerHandler().removeListener(apiVersion, callback, parameter)
                }
                TcfApiCommand.PING.commandName -> {
                    PingReturnHandler().executeCommand(
                        callback,
                        CmpState.getApplicationContext()
                    )
                }
                else -> {
                    // An unrecognised command is logged, and the callback is never invoked.
                    Logger2.log(Logger.getLogger("__tcfapi"), "__tcfapi Unknown command.")
                }
            }
        }
        else -> {
            Logger2.log(Logger.getLogger("__tcfapi"), "__tcfapi Unknown apiVersion.")
        }
    }
}

internal fun getEventStatusListenerHandler(): EventStatusListenerCommandHandler {
    return eventStatusListenerHandler
}
