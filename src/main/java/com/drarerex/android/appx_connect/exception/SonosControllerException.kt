/*
 * Declares an exception type that carries no message or cause of its own.
 */
package com.drarerex.android.appx_connect.exception

class SonosControllerException : Exception()
