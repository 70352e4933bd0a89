/*
 * Exposes the given RecentlyPlayedDao as a public property; the Context is not stored.
 */
package com.drarerex.android.radio10gold.businesslogic.repository

import android.content.Context
import com.drarerex.android.radio10gold.businesslogic.persistance.RecentlyPlayedDao

class RecentlyPlayedRepository(
    context: Context,
    val recentGenericDao: RecentlyPlayedDao,
)
