/*
 * The kind of a toast message, as ToastMessage carries it.
 */
package com.drarerex.android.radio10gold.constants

enum class MessageType {
    INFO,
    ERROR
}
