/*
 * Initialises the connect layer for the given app when invoked.
 */
package com.drarerex.android.radio10gold

class StartupSetupAction(private val app: AppXApp) : () -> Unit {
    override fun invoke() {
        AppXApp.initAppXConnect(app)
    }
}
