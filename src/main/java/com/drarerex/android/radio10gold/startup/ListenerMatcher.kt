/*
 * Function that reports whether a candidate, cast to StartupListener, equals the target.
 */
package com.drarerex.android.radio10gold.startup

class ListenerMatcher(private val target: StartupListener) : (Any?) -> Boolean {
    override fun invoke(candidate: Any?): Boolean = (candidate as StartupListener) == target
}
