/*
 * Builds one of two objects from one provider, chosen by the id fixed at construction: id 0 wraps
 * an AnalyticsTracker in LifecycleAnalytics, and any other id opens the AppXSharedPrefs
 * preferences file.
 */
package com.drarerex.android.radio10gold.di

import android.content.Context
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.group.LifecycleAnalytics
import dagger.internal.Factory
import javax.inject.Provider

class AnalyticsPrefsFactory(
    @JvmField val module: ContextModule,
    provider: Provider<*>,
    @JvmField val id: Int
) : Factory<Any> {

    @JvmField
    val provider: Provider<*> = provider

    override fun get(): Any {
        when (id) {
            0 -> {
                val analytics = provider.get() as AnalyticsTracker
                return LifecycleAnalytics(analytics)
            }
            else -> {
                val context = provider.get() as Context
                // The factory keeps nothing between calls, so every get asks the provided Context
                // for the file by that name.
                val sharedPreferences = context.getSharedPreferences("AppXSharedPrefs", 0)
                return sharedPreferences
            }
        }
    }
}
