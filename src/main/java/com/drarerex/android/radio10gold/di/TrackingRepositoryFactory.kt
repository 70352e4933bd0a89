/*
 * Supplies one of three objects from a single provider, chosen by the id fixed at construction: a
 * ComScoreParams from a Context, a ProgressManager from a ProgressRepository, or the
 * AppXDatabase's RecentlyPlayedDao. Unlike the two-way factories, id 1 has its own branch, so only
 * ids other than 0 and 1 reach the DAO.
 */
package com.drarerex.android.radio10gold.di

import android.content.Context
import com.drarerex.android.radio10gold.businesslogic.persistance.AppXDatabase
import com.drarerex.android.radio10gold.businesslogic.persistance.RecentlyPlayedDao
import com.drarerex.android.radio10gold.businesslogic.v2.progress.ProgressManager
import com.drarerex.android.radio10gold.tracking.comscore.ComScoreParams
import com.drarerex.android.repositories.ProgressRepository
import dagger.internal.Preconditions
import dagger.internal.Factory
import javax.inject.Provider

class TrackingRepositoryFactory(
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
                return ComScoreParams(context)
            }
            1 -> {
                val progressRepository = provider.get() as ProgressRepository
                return ProgressManager(progressRepository)
            }
            else -> {
                val database = provider.get() as AppXDatabase
                // No DAO is built here; each call asks the supplied database for it.
                val dao: RecentlyPlayedDao = database.recentlyPlayedDao()
                // The DAO is passed to checkNotNull before being returned; the result of that call is
                // ignored.
                Preconditions.checkNotNull(dao)
                return dao
            }
        }
    }
}
