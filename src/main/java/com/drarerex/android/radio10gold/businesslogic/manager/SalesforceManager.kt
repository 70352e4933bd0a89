/*
 * Supplies the Application context to the Salesforce helpers and a fixed log tag for their
 * messages.
 */
package com.drarerex.android.radio10gold.businesslogic.manager

import android.app.Application
import com.drarerex.android.radio10gold.utils.Loggable

/**
 * Manager for Salesforce.
 */

class SalesforceManager(val application: Application): Loggable {
    override val logTag: String
        get() = "SalesforceManager"
    /**
     * Reading this before it is assigned throws.
     */
    lateinit var preferenceStore: ProfileStore
}
