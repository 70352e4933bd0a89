package com.google.android.datatransport.runtime.scheduling.persistence

import android.content.Context
import android.content.SharedPreferences
import com.drarerex.android.appx_connect.AppXConnectManager
import com.drarerex.android.radio10gold.businesslogic.manager.ThemeManager
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.repository.RecentlyPlayedRepository
import com.drarerex.android.radio10gold.businesslogic.repository.player.PlaybackRepository
import com.drarerex.android.radio10gold.di.ContextModule
import com.drarerex.android.radio10gold.tracking.AnalyticsTracker
import com.drarerex.android.radio10gold.tracking.group.AppXPlayerAnalytics
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Dagger factory that builds one of two objects from its providers; [d] selects which one.
 */
public class t : Factory<Any> {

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
    primary: Provider<*>,
    secondary: Provider<*>,
    tertiary: Provider<*>,
    quaternary: Provider<*>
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
    // Here i holds the fifth provider, which case 1 treats as a Provider.
    d = v
    e = primary
    f = secondary
    g = tertiary
    h = quaternary
    i = quinary
  }

  override fun get(): Any {
    // Any d other than 1 takes the last branch, which casts i to ContextModule, so that
    // branch only works for objects made by the module constructor.
    return when (d) {
      1 -> {
        PlaybackRepository(
          e.get() as ProfileStore,
          f.get() as AppXPlayerAnalytics,
          g.get() as RecentlyPlayedRepository,
          h.get() as Context,
          ((i as Provider<*>).get()) as AppXConnectManager
        )
      }
      else -> {
        val context = e.get() as Context
        val preferences = f.get() as SharedPreferences
        val profileStore = g.get() as ProfileStore
        val analytics = h.get() as AnalyticsTracker
        // The module is only checked for null; the manager is built directly.
        i as ContextModule
        ThemeManager(context, preferences, profileStore, analytics)
      }
    }
  }
}
