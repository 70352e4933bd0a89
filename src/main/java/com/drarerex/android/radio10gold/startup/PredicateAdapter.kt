/*
 * Wraps a ListenerMatcher as a java.util.function.Predicate for removeIf calls.
 */
package com.drarerex.android.radio10gold.startup

import java.util.function.Predicate

class PredicateAdapter(private val function: ListenerMatcher) : Predicate<Any?> {
    override fun test(t: Any?): Boolean = function(t)
}
