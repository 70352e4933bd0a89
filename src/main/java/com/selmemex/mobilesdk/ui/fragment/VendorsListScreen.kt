/*
 * Shows the vendor consent list in a RecyclerView and keeps each row's switch in step with
 * ConsentManager's accepted-vendor state. onViewCreated builds the adapter first, then fills
 * vendorsList with a title row, the publisher row, one row per named vendor and a trailing row.
 * Switch taps and the consent-all action update both the row and ConsentManager, report
 * acceptances to a ParentHomeScreen host, and refresh the consent-all label. The two public notify
 * methods let outside callers pull changed consent state back into these rows.
 */
package com.selmemex.mobilesdk.ui.fragment

import ac.ConsentManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import jc.applyText
import sc.VendorsAdapter
import tc.VendorPurposeListener
import tc.VendorSwitchListener
import yc.VendorFilter

internal class VendorsListScreen : BaseFragment(), VendorSwitchListener, VendorPurposeListener {

    /**
     * The adapter is given this same list, so an index here equals an adapter position;
     * onSwitchClicked and onPublisherSwitchClick index it directly.
     */
    private var vendorsList: MutableList<VendorAdapterItem> = mutableListOf()
    /**
     * Stays null when applyVariables finds no context or UI config; every later adapter call is
     * then skipped by the safe calls.
     */
    private var vendorsAdapter: VendorsAdapter? = null

    override fun getLayout() = R.layout.lr_privacy_manager_fragment_vendors_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setAdapterData, which attaches vendorsAdapter to the RecyclerView and
        // would otherwise attach null.
        applyVariables()
        setAdapterData()
    }

    private fun applyVariables() {
        context?.let {
            ConsentManager.getUiConfig()?.let { uiConfig ->
                if (!uiConfig.backgroundColor.isNullOrBlank()) {
                    requireView().findViewById<LinearLayout>(R.id.pmVlParentLayout)
                        .setBackgroundColor(Color.parseColor(uiConfig.backgroundColor))
                }
                // Created only inside both lets, so the background colour and the adapter both
                // depend on ConsentManager having a UI config.
                vendorsAdapter = VendorsAdapter(
                    it,
                    vendorsList,
                    this,
                    this,
                    ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                        ?: "",
                    ConsentManager.getUiConfig()!!
                )
            }
        }
    }

    /**
     * Does nothing when the host activity is not a ParentHomeScreen.
     */
    private fun handleUIWhenVendorAccepted(vendorId: Int) {
        (activity as? ParentHomeScreen)?.notifyPurposeListVendorAccepted(vendorId)
    }

    /**
     * Rebuilds the list from scratch each time it runs, so calling it again does not duplicate
     * rows.
     */
    private fun setAdapterData() {
        requireView().findViewById<RecyclerView>(R.id.pmVlRecyclerView).apply {
            setItemViewCacheSize(20)
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(R.id.pmVlRecyclerView).adapter = vendorsAdapter
        vendorsList.clear()
        // sortedBy puts null names first; those vendors are dropped at the name check below.
        val vendors = ConsentManager.getVendorList()?.vendorsList?.sortedBy { it.name }?.toList()
        // Item types: 1 = title, 2 = publisher, 3 = vendor, 4 = trailing space
        vendorsList.add(
            VendorAdapterItem(
                9999,
                ConsentManager.getLocalization()?.vendorsTabDescription,
                false,
                1,
                false,
                false
            )
        )
        // The publisher entry uses the id -5
        vendorsList.add(
            VendorAdapterItem(
                -5,
                "",
                ConsentManager.isPublisherAccepted(),
                2,
                ConsentManager.getPublisherConfiguration()?.enabled ?: true,
                ConsentManager.isPublisherLegIntEnabled()
            )
        )
        // sortedWith is stable, so vendors that VendorFilter ranks equal keep their alphabetical
        // order.
        vendors?.sortedWith(VendorFilter)?.forEach {
            it.name?.let { name ->
                vendorsList.add(
                    VendorAdapterItem(
                        it.id,
                        name,
                        ConsentManager.getAcceptedVendorIds().contains(it.id),
                        3,
                        it.isCustom == true,
                        ConsentManager.isVendorLegIntAllowed(it),
                        ConsentManager.isVendorLegIntAccepted(it.id)
                    )
                )
            }
        }
        // Fixed layout: index 0 title, index 1 publisher, vendors from index 2, and this trailing
        // row last.
        vendorsList.add(VendorAdapterItem(9999, "", false, 4, false, false))
        vendorsAdapter?.updateList(vendorsList)
        vendorsAdapter?.notifyDataSetChanged()
    }

    /**
     * Toggles the row only when isTurned is non-null; a null leaves both row and ConsentManager
     * untouched.
     */
    override fun onSwitchClicked(position: Int) {
        vendorsList[position].let {
            it.isTurned?.let { turned ->
                it.isTurned = !turned
                vendorsAdapter?.notifyItemChanged(position)
                // Title and trailing rows only flip locally; publisher and vendor rows also edit
                // the accepted-id set, keyed by the row id.
                if (it.type == 2 || it.type == 3) {
                    if (it.isTurned == true) {
                        if (!ConsentManager.getAcceptedVendorIds().contains(it.id)) {
                            // The contains check means the host is told only when an id is newly
                            // added; a null id is stored as 9999.
                            ConsentManager.getAcceptedVendorIds().add(it.id ?: 9999)
                            handleUIWhenVendorAccepted(it.id ?: 9999)
                        }
                    } else {
                        if (ConsentManager.getAcceptedVendorIds().contains(it.id)) {
                            ConsentManager.getAcceptedVendorIds().remove(it.id)
                        }
                    }
                }
                setLabelText()
            }
        }
    }

    override fun onItemNameClicked(id: Int, type: Int) {
        getPurposeVendorCallback().onVendorPurposeClicked(id, type)
    }

    /**
     * Sets isTurned on every row, title and trailing rows included, then rebinds the whole list
     * once.
     */
    override fun onConsentClick(turn: Boolean) {
        vendorsList.forEach {
            it.isTurned = turn
            if (it.type == 2 || it.type == 3) {
                // The publisher row goes through setPublisherAccepted instead of the vendor id
                // set when the publisher configuration is enabled or not loaded; otherwise
                // -5 falls through and is treated as an ordinary vendor id.
                if (it.id == -5 && (ConsentManager.getPublisherConfiguration()?.enabled ?: true)) {
                    ConsentManager.setPublisherAccepted(it.isTurned ?: false)
                    // Reads the state back after setting it, so the host is notified only when the
                    // publisher ends up accepted.
                    if (ConsentManager.isPublisherAccepted()) {
                        handleUIWhenVendorAccepted(-5)
                    }
                } else if (turn) {
                    if (!ConsentManager.getAcceptedVendorIds()
                            .contains(it.id)
                    ) {
                        ConsentManager.getAcceptedVendorIds().add(it.id ?: 9999)
                        handleUIWhenVendorAccepted(it.id ?: 9999)
                    }
                } else {
                    if (ConsentManager.getAcceptedVendorIds().contains(it.id)) {
                        ConsentManager.getAcceptedVendorIds().remove(it.id)
                    }
                }
            }
        }
        vendorsAdapter?.updateList(vendorsList)
        vendorsAdapter?.notifyDataSetChanged()
    }

    /**
     * Reads the current state from ConsentManager instead of toggling, so repeated calls for the
     * same id leave the row unchanged.
     */
    fun onVendorAcceptedNotifyVendorListScreen(vendorId: Int?) {
        val item = vendorsList.find {
            it.id == vendorId
        }
        item?.let {
            if (it.id == -5) {
                it.isTurned = ConsentManager.isPublisherAccepted()
            } else {
                it.isTurned = ConsentManager.getAcceptedVendorIds().contains(vendorId)
            }
        }
        vendorsAdapter?.notifyItemChanged(vendorsList.indexOf(item))
        setLabelText()
    }

    /**
     * Each featureId branch matches purposeId against a different vendor field; a featureId
     * matching no branch only refreshes the label.
     */
    fun onPurposeAcceptedNotifyVendorListScreen(purposeId: Int?, featureId: Int?) {
        when (featureId) {
            96 -> {
                // Adds each vendor whose purposes contain purposeId to the accepted set and turns
                // its row on; nothing is removed here.
                ConsentManager.getVendorList()?.vendorsList
                    ?.filter {
                        (it.purposes?.contains(purposeId) ?: false)
                    }?.forEach { vendor ->
                        ConsentManager.getAcceptedVendorIds().add(vendor.id)
                        turnOnVendorSwitch(vendor.id)
                    }
                // The publisher row is switched on only when ConsentManager reports the purpose
                // itself as accepted.
                if (ConsentManager.isPurposeAccepted(purposeId)) {
                    ConsentManager.setPublisherAccepted(true)
                    turnOnVendorSwitch(-5)
                }
            }

            // Only fills the legitimate-interest id set; no row switch changes in this branch.
            103 -> {
                ConsentManager.getVendorList()?.vendorsList
                    ?.filter {
                        (it.legIntPurposes?.contains(purposeId) ?: false)
                    }?.forEach { vendor ->
                        ConsentManager.getLegIntVendorIds().add(vendor.id)
                    }
                if (ConsentManager.isPurposeLegIntEnabled(purposeId)) {
                    ConsentManager.setNeedsSave(true)
                }
            }

            // Here purposeId is looked up in each vendor's specialFeatures list.
            100 -> {
                ConsentManager.getVendorList()?.vendorsList
                    ?.filter {
                        (it.specialFeatures?.contains(purposeId) ?: false)
                    }?.forEach { vendor ->
                        ConsentManager.getAcceptedVendorIds().add(vendor.id)
                        turnOnVendorSwitch(vendor.id)
                    }
            }
        }
        setLabelText()
    }

    /**
     * Only ever turns a row on; the accepted-id set must be updated separately by the caller.
     */
    private fun turnOnVendorSwitch(vendorId: Int?) {
        val item = vendorsList.find {
            it.id == vendorId
        }
        item?.isTurned = true
        vendorsAdapter?.notifyItemChanged(vendorsList.indexOf(item))
    }

    /**
     * Chooses the revoke text when everything is consented and the give text otherwise, with empty
     * text if localization is missing.
     */
    private fun setLabelText() {

        val isAllConsented = ConsentManager.isAllConsented()
        view?.findViewById<TextView>(R.id.pmVlConsentAllTv)?.let { tv ->
            tv.applyText(
                if (isAllConsented) {
                    ConsentManager.getLocalization()?.revokeConsentToAll
                } else {
                    ConsentManager.getLocalization()?.giveConsentToAll
                }.orEmpty()
            )
        }
        // Full rebind, so every row redraws after each label change.
        vendorsAdapter?.notifyDataSetChanged()
    }

    override fun onPublisherClick(id: Int) {
        // Passes the publisher id -5 first and the received id as the second argument.
        getPurposeVendorCallback().onVendorPurposeClicked(-5, id)
    }

    override fun onPublisherSwitchClick() {
        // Assumes setAdapterData has already run: index 1 is the publisher row, and !! throws if
        // its isTurned is null.
        vendorsList[1].isTurned = !vendorsList[1].isTurned!!
        ConsentManager.setPublisherAccepted(vendorsList[1].isTurned ?: false)
        if (ConsentManager.isPublisherAccepted()) {
            handleUIWhenVendorAccepted(-5)
        }
        vendorsAdapter?.updateList(vendorsList)
        vendorsAdapter?.notifyItemChanged(1)
    }

}
