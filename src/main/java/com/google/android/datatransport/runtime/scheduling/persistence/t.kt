package com.google.android.datatransport.runtime.scheduling.persistence

import android.content.Context
import android.content.SharedPreferences
import com.drarerex.android.appx_connect.ConnectManager
import com.drarerex.android.radio10gold.businesslogic.manager.PreferenceAnalyticsManager
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.repository.RecentlyPlayedRepository
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlaybackRepository
import com.drarerex.android.radio10gold.di.ContextModule
import com.drarerex.android.radio10gold.tracking.BackendAnalytics
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import javax.inject.Provider

/**
 * Dagger factory that builds one of three objects from its providers; [d] selects which one.
 */
public class t : dagger.internal.b<Any>, com.google.android.datatransport.runtime.dagger.internal.b<Any> {

  @JvmField
  public val d: Int

  @JvmField
  public val i: Any?

  @JvmField
  public val e: Provider<*>

  @JvmField
  public val f: Provider<*>

  @JvmField
  public val g: Provider<*>

  @JvmField
  public val h: Provider<*>

  public constructor(
    module: ContextModule,
    primary: dagger.internal.d<*>,
    secondary: dagger.internal.d<*>,
    tertiary: dagger.internal.d<*>,
    quaternary: com.google.firebase.iid.d
  ) {
    // This constructor always selects case 2 and keeps the module in i.
    d = 2
    i = module
    e = primary
    f = secondary
    g = tertiary
    h = quaternary
  }

  public constructor(
    primary: Provider<*>,
    secondary: Provider<*>,
    tertiary: Provider<*>,
    quaternary: Provider<*>,
    quinary: Provider<*>,
    v: Int
  ) {
    // Here i holds the fifth provider, which cases 0 and 1 treat as a Provider.
    d = v
    e = primary
    f = secondary
    g = tertiary
    h = quaternary
    i = quinary
  }

  override fun get(): Any {
    // Any d other than 0 or 1 takes the last branch, which casts i to ContextModule, so that
    // branch only works for objects made by the module constructor.
    return when (d) {
      0 -> {
        // Case 0 passes the fifth provider itself on, while case 1 calls get on it.
        s(
          e.get() as com.google.android.datatransport.runtime.time.a?,
          f.get() as com.google.android.datatransport.runtime.time.a?,
          g.get() as e?,
          h.get() as z?,
          i as Provider<*>?
        )
      }
      1 -> {
        PlaybackRepository(
          e.get() as ProfileStore,
          f.get() as AppXPlayerAnalytics,
          g.get() as RecentlyPlayedRepository,
          h.get() as Context,
          ((i as Provider<*>).get()) as ConnectManager
        )
      }
      else -> {
        val context = e.get() as Context
        val preferences = f.get() as SharedPreferences
        val profileStore = g.get() as ProfileStore
        val analytics = h.get() as BackendAnalytics
        // The module is only checked for null; the manager is built directly.
        i as ContextModule
        PreferenceAnalyticsManager(context, preferences, profileStore, analytics)
      }
    }
  }
}
