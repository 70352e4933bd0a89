/*
 * Builds either an AppXConnectManager from a Context (id 0) or a MetricsManager from a
 * SharedPreferencesHolder (any other id), chosen by the id fixed at construction. The single
 * provider must yield the type the chosen branch casts to, or the cast throws ClassCastException.
 */
package com.drarerex.android.radio10gold.di

import android.content.Context
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.SharedPreferencesHolder
import com.drarerex.android.radio10gold.tracking.metrics.MetricsManager
import dagger.internal.Factory
import javax.inject.Provider

class ConnectMetricsFactory(
    @JvmField val module: ContextModule,
    provider: Provider<*>,
    @JvmField val id: Int
) : Factory<Any> {

    @JvmField
    val provider: Provider<*> = provider

    override fun get(): Any {
        when (id) {
            0 -> {
                val context = provider.get() as Context
                return AppXConnectManager(context)
            }
            else -> {
                val appXUtils = provider.get() as SharedPreferencesHolder
                return MetricsManager(appXUtils)
            }
        }
    }
}
