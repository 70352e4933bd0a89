/*
 * Reacts to the consent switch on VendorsDetailsScreen for the item that screen currently shows,
 * reading its itemId, itemPosition and itemType. Nothing happens while either the position or the
 * id is -1. Id -5 goes to ConsentManager publisher consent and prepareListsForPublisher. Any other
 * id is added to or removed from the ConsentChoices id collection for itemType, after which the UI
 * and the first and third lists are refreshed.
 */
package com.selmemex.mobilesdk.ui.fragment

import consent.ConsentManager
import android.content.Context
import android.widget.CompoundButton
import util.ConsentChoices

internal class VendorConsentListener(context: Context, private val vendorsScreen: VendorsDetailsScreen) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (vendorsScreen.itemPosition != -1 && vendorsScreen.itemId != -1) {
            if (vendorsScreen.itemId == -5) {
                // A check for publisher to make sure that we won't set his consent in the vendor list
                ConsentManager.setPublisherConsent(isChecked)
                vendorsScreen.handleUIWhenVendorConsentClicked(vendorsScreen.itemId, isChecked)
                vendorsScreen.prepareListsForPublisher()
            } else {
                if (isChecked) {
                    // The contains check stops the same id from being added twice; removal
                    // likewise happens only when the id is present.
                    if (!ConsentChoices.getConsentIds(vendorsScreen.itemType).contains(vendorsScreen.itemId)) {
                        ConsentChoices.getConsentIds(vendorsScreen.itemType).add(vendorsScreen.itemId)
                    }
                } else {
                    if (ConsentChoices.getConsentIds(vendorsScreen.itemType).contains(vendorsScreen.itemId)) {
                        ConsentChoices.getConsentIds(vendorsScreen.itemType).remove(vendorsScreen.itemId)
                    }
                }
                // The UI update and list rebuilds run for both checking and unchecking.
                vendorsScreen.handleUIWhenVendorConsentClicked(vendorsScreen.itemId, isChecked)
                vendorsScreen.prepareFirstList(vendorsScreen.itemId)
                vendorsScreen.prepareThirdList(vendorsScreen.itemId)
            }
        }
    }
}
