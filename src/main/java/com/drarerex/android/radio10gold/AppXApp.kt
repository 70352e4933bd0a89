package com.drarerex.android.radio10gold

import android.app.Application
import com.drarerex.android.radio10gold.startup.AppXStartupManager
import com.drarerex.android.radio10gold.utils.Loggable

class AppXApp : Application(), Loggable {
    override val tag: String = "AppXApp"

    companion object {
        val startupCoordinator = AppXStartupManager()
    }
}
