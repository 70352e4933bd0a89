package com.drarerex.android.radio10gold.di

import android.content.Context
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.AppXUtils
import com.drarerex.android.radio10gold.tracking.metrics.ConnectMetrics
import javax.inject.Provider

/**
 * The provider's meaning depends on id: a Context for 0, AppXUtils otherwise.
 */
class ConnectMetricsFactory(
    @JvmField val module: ContextModule,
    provider: dagger.internal.b<*>,
    @JvmField val id: Int
) : dagger.internal.b<Any> {

    @JvmField
    val provider: Provider<*> = provider

    override fun get(): Any {
        when (id) {
            0 -> {
                val context = provider.get() as Context
                return AppXConnectManager(context)
            }
            else -> {
                val appXUtils = provider.get() as AppXUtils
                return ConnectMetrics(appXUtils)
            }
        }
    }
}
