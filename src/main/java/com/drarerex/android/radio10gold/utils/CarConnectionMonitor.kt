/*
 * Tracks whether the device is connected to a car through the AndroidX car connection content
 * provider. Every broadcast the receiver gets starts an asynchronous query for the connection
 * state. The query handler turns the first row into true or false on connectionSubject, with
 * carConnected carrying the last state from one query to the next.
 */
package com.drarerex.android.radio10gold.utils

import android.annotation.SuppressLint
import android.content.AsyncQueryHandler
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import androidx.car.app.connection.CarConnection

class CarConnectionMonitor(private val context: Context) {
    companion object {
        val carConnectionUri: Uri = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority("androidx.car.app.connection")
            .build()
    }

    val connectionSubject = io.reactivex.rxjava3.subjects.b<Boolean>()
    private var carConnected = false

    private val receiver = CarConnectionReceiver()
    /**
     * AsyncQueryHandler delivers results on the thread that created it, so the monitor must be
     * built on a thread with a Looper.
     */
    private val queryHandler = CarConnectionQueryHandler(context.contentResolver)

    inner class CarConnectionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val projection = arrayOf("CarConnectionState")
            queryHandler.startQuery(42, null, carConnectionUri, projection, null, null, null)
        }
    }

    @SuppressLint("HandlerLeak")
    inner class CarConnectionQueryHandler(resolver: ContentResolver?) : AsyncQueryHandler(resolver) {
        override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {
            if (cursor == null) {
                return
            }
            val columnIndex: Int = cursor.getColumnIndex("CarConnectionState")
            if (columnIndex < 0) {
                return
            }
            // An empty cursor emits nothing, and any extra rows are ignored.
            if (cursor.moveToNext()) {
                val connectionState = cursor.getInt(columnIndex)
                // A disconnect is only emitted after a connection was seen.
                if (connectionState == CarConnection.CONNECTION_TYPE_NOT_CONNECTED) {
                    if (carConnected) {
                        connectionSubject.onNext(false)
                    }
                    carConnected = false
                } else {
                    carConnected = true
                    // Every connected result emits true, even when the previous one already did.
                    connectionSubject.onNext(true)
                }
            }
        }
    }
}
