/*
 * Reacts to the Marketing Cloud SDK's initialization status. Only status 1 registers the in-app
 * typeface listener and logs success, and -1 logs a failure. Any other status value does nothing.
 */
package com.drarerex.android.radio10gold.businesslogic.manager

import android.util.Log
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

/**
 * Handles the SDK [InitializationStatus] and sets the in-app message typeface on success.
 */

class InitStatusHandler(private val salesforceManager: SalesforceManager) : (InitializationStatus) -> Unit {
    override fun invoke(initStatus: InitializationStatus) {
        if(initStatus.status == 1) {
            // The typeface listener is queued only after a successful init, so in-app messages get
            // the app's regular font.
            SFMCSdk.requestSdk { sdk ->
                sdk.mp(InAppTypefaceListener(salesforceManager))
            }
            salesforceManager.logMessage("initStatus: Marketing Cloud init was successful", Log.INFO)
        } else if (initStatus.status == -1){
            salesforceManager.logMessage("initStatus: Marketing Cloud failed to initialize.", Log.INFO)
        }
    }
}
