/*
 * Groups navigation utilities with a context, the main event bus and the deeplink manager; only
 * navigationUtils is exposed outside.
 */
package com.drarerex.android.radio10gold.utils

import android.content.Context
import com.drarerex.android.radio10gold.businesslogic.v2.deeplink.DeeplinkManager
import com.drarerex.android.radio10gold.view.MainEventBus

class NavigationHelper(
    val navigationUtils: NavigationUtils,
    private val context: Context?,
    private val navigationManager: MainEventBus,
    private val deeplinkManager: DeeplinkManager
)
