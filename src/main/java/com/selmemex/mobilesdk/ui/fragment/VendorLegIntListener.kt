/*
 * Reacts to the legitimate-interest switch for the item shown on VendorsDetailsScreen, with no -1
 * guard. For id -5 it sets the publisher flag in ConsentManager, updates the UI only when the
 * switch is checked, and re-prepares the publisher lists either way. For other ids it adds the id
 * to or removes it from ConsentManager.getVendorLegIntIds().
 */
package com.selmemex.mobilesdk.ui.fragment

import consent.ConsentManager
import android.content.Context
import android.widget.CompoundButton

internal class VendorLegIntListener(
    context: Context,
    private val vendorsScreen: VendorsDetailsScreen
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (vendorsScreen.itemId == -5) {
            // A check for publisher to make sure that we won't set his leg int in the vendor list
            ConsentManager.setPublisherLegIntAccepted(isChecked)
            if (isChecked) {
                vendorsScreen.handleUIWhenVendorLegIntAccepted(-5)
            }
            vendorsScreen.prepareListsForPublisher()
        } else {
            if (isChecked) {
                // The UI update and second-list rebuild happen only when the id was not already
                // present; unchecking removes the id without either refresh.
                if (!ConsentManager.getVendorLegIntIds().contains(vendorsScreen.itemId)) {
                    ConsentManager.getVendorLegIntIds().add(vendorsScreen.itemId)
                    vendorsScreen.handleUIWhenVendorLegIntAccepted(vendorsScreen.itemId)
                    vendorsScreen.prepareSecondList(vendorsScreen.itemId)
                }
            } else {
                if (ConsentManager.getVendorLegIntIds().contains(vendorsScreen.itemId)) {
                    ConsentManager.getVendorLegIntIds().remove(vendorsScreen.itemId)
                }
            }
        }
    }
}
