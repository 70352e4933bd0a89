/*
 * Holds the shared-preferences container that metrics code reads from, and names its Loggable tag.
 */
package com.drarerex.android.radio10gold.tracking.metrics

import com.drarerex.android.radio10gold.SharedPreferencesHolder
import com.drarerex.android.radio10gold.utils.Loggable

class MetricsManager(
    val appContainer: SharedPreferencesHolder
) : Loggable {
    override val logTag: String = "MetricsManager"
}
