/*
 * When the Salesforce push module is ready, it loads the app's regular font through the
 * Application held by SalesforceManager and applies it to in-app messages.
 */
package com.drarerex.android.radio10gold.businesslogic.manager

import androidx.core.content.res.ResourcesCompat
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener
import com.drarerex.android.radio10gold.R

/**
 * [PushModuleReadyListener] that sets the app's regular font as typeface for the in-app
 * messages.
 */

class InAppTypefaceListener(private val salesforceManager: SalesforceManager) : PushModuleReadyListener {
    override fun ready(pmi: PushModuleInterface) {
        val typeface = ResourcesCompat.getFont(salesforceManager.application, R.font.appx_regular)
        pmi.inAppMessageManager.setTypeface(typeface)
    }
}
