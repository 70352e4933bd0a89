/*
 * Shows the details screen for one purpose, special purpose, feature or special feature, and lets
 * the user toggle consent for it. setData picks the item by id from the matching list in
 * ConsentManager.instance.vendorList(), selected by the list code. findVendors then rebuilds one
 * flat list of rows and hands it to a new PurposeDetailsAdapter: a header, a switch row, a consent
 * section, a legitimate-interest section and a closing row. The adapter reports toggles and clicks
 * back through the four listener interfaces. Those callbacks write the choices into ConsentChoices
 * or ConsentManager and notify ParentHomeScreen.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen

import jc.applyBackgroundColor

import sc.PurposeDetailsAdapter

import tc.ConsentToggleListener
import tc.DetailsListener
import tc.PublisherClickListener
import tc.VendorToggleListener

import yc.ConsentChoices
import yc.VendorFilter

import ac.ConsentManager

/**
 * The fragment passes itself as all four listeners to the adapter it builds. All row lists,
 * indexes and switch flags are fragment state that findVendors rebuilds on each call.
 */
internal class PurposeDetailsScreen : BaseFragment(), DetailsListener,
    ConsentToggleListener,
    VendorToggleListener,
    PublisherClickListener {

    /**
     * Replaced by a new instance on every findVendors run. It stays null until an item has been
     * found, so every use goes through a safe call.
     */
    private var purposeDetailsAdapter: PurposeDetailsAdapter? = null
    /**
     * The full row list given to the adapter. Its order is fixed by the call sequence in
     * findVendors.
     */
    private var newVendorList: MutableList<VendorAdapterItem> = mutableListOf()
    /**
     * Rows of the consent section: an optional publisher row, an optional third-party label and
     * the vendors. They are kept apart from newVendorList so onShowHideList and
     * onConsentStateChanged can act on just this section.
     */
    private var firstList: MutableList<VendorAdapterItem> = mutableListOf()
    /**
     * Same role as firstList, but for the legitimate-interest section. Its label row uses type 8
     * instead of 5.
     */
    private var secondList: MutableList<VendorAdapterItem> = mutableListOf()

    /**
     * -1 means no item has been chosen yet. The toggle callbacks do nothing until both itemId and
     * itemType are set.
     */
    private var itemId: Int = -1
    private var itemType: Int = -1
    /**
     * The list code passed to setData. It can differ from itemType: for code 98, itemType becomes
     * 96 while itemListOf stays 98. Lock, header and section-title choices read itemListOf, not
     * itemType.
     */
    private var itemListOf = -1
    private var title: String = ""
    private var itemName: String = ""
    private var itemDescription: String = ""
    private var itemDescLegal: String = ""

    /**
     * Flipped by onShowHideList. It is reset to true when the view is created and whenever a
     * section header row is added.
     */
    private var fistListVisible: Boolean = true
    private var secondListVisible: Boolean = true

    /**
     * firstListIndex counts the rows placed before firstList. secondListIndex counts the rows
     * placed before secondList, plus each row added to secondList. Both are reset in
     * clearAllStartingVariables.
     */
    private var firstListIndex = 0
    private var secondListIndex = 0

    /**
     * The switch flags are handed to the adapter constructor. The *InitialState values are also
     * updated by the toggle callbacks, so a later rebuild does not reset them. The *Visibility
     * values are only set while sections are added.
     */
    private var consentSwitchVisibility = false
    private var consentInitialState = false
    private var legIntSwitchVisibility = false
    private var legIntInitialState = false
    /**
     * Derived from itemListOf in findVendors: 96 asks ConsentManager, 97 is always locked, and
     * every other code is unlocked.
     */
    private var isPurposeLocked = false
    private var isLegIntLocked = false

    override fun getLayout() = R.layout.lr_privacy_manager_new_layout

    /**
     * The background is applied after super.onViewCreated, because applyVariables needs the
     * inflated view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyVariables()
    }

    /**
     * If the view or the background colour is missing, the safe calls skip the colouring and the
     * layout keeps its own background.
     */
    private fun applyVariables() {
        fistListVisible = true
        secondListVisible = true

        val mainLayout = view?.findViewById<ConstraintLayout>(R.id.pmPurposeDetailsParentLayout)
        mainLayout?.applyBackgroundColor(ConsentManager.instance.uiConfig()?.backgroundColor)
    }

    /**
     * Needs a context because findVendors calls requireContext(). Without one, the call reposts
     * itself every 100 ms until the fragment is attached. A null listOf becomes -1, which matches
     * no branch in findData, so no rows are built.
     */
    fun setData(id: Int, listOf: Int?, position: Int?) {
        if (context != null) {
            position?.let {
            }
            itemListOf = listOf ?: -1
            itemId = id
            // Runs before findData so the states exist early. findVendors clears them and computes
            // them again, so this call alone does not decide what the adapter receives.
            setInitialSwitchStates()
            findData(id, listOf)
        } else {
            // Not attached yet, retry shortly
            Handler().postDelayed({
                setData(id, listOf, position)
            }, 100)
        }
    }

    /**
     * Only codes 96, 98 and 100 set anything here. For 97 and 99 both states keep the false value
     * set by clearAllStartingVariables.
     */
    private fun setInitialSwitchStates() {
        when (itemListOf) {
            96, 98 -> {
                val purposesList = ConsentManager.instance.purposeConsents()
                // Consent starts on if the purpose is already in purposeConsents(). Otherwise it
                // starts on only when the publisher both locks the purpose and lists it among its
                // purposes. Example: if purpose 3 is locked and listed but not yet consented, the
                // switch starts on.
                consentInitialState =
                    if (purposesList.contains(itemId)) {
                        true
                    } else {
                        val lockedPurposes = ConsentManager.instance.publisherConfiguration()?.lockedPurposes?.contains(
                            itemId
                        ) ?: false
                        val enabled =
                            ConsentManager.instance.publisherConfiguration()?.purposes?.contains(itemId) ?: false
                        lockedPurposes && enabled
                    }

                // When no consent data is stored yet, legitimate interest defaults to on. After
                // that it follows purposeLegIntConsents(), or a purpose that is both locked and in
                // the publisher's legIntPurposes.
                legIntInitialState =
                    if (ConsentManager.instance.storedConsentData() == null || ConsentManager.instance.purposeLegIntConsents()
                            .contains(
                                itemId
                            )
                    ) {
                        true
                    } else {
                        val lockedPurposes = ConsentManager.instance.publisherConfiguration()?.lockedPurposes?.contains(
                            itemId
                        ) ?: false
                        val legIntPurposes =
                            ConsentManager.instance.publisherConfiguration()?.legIntPurposes?.contains(itemId)
                                ?: false
                        lockedPurposes && legIntPurposes
                    }
            }

            // Both switches mirror whether the item is in specialFeatureOptIns().
            100 -> {
                consentInitialState =
                    ConsentManager.instance.specialFeatureOptIns().contains(itemId)
                legIntInitialState =
                    ConsentManager.instance.specialFeatureOptIns().contains(itemId)
            }
        }
    }

    /**
     * Each branch scans one list for the first entry with a matching id. It fills the title, name
     * and translated texts, then calls findVendors. Because forEach is inline, the return leaves
     * findData itself after the first match. If no entry matches, the previous adapter and rows
     * stay in place.
     */
    private fun findData(id: Int, listOf: Int?) {
        when {
            listOf != null && listOf == 96 -> {
                val purposesList = ConsentManager.instance.vendorList()?.purposesList
                purposesList?.forEach { purpose ->
                    if (purpose.id == id) {
                        itemId = purpose.id
                        itemType = 96
                        title =
                            ConsentManager.instance.localization()?.purposesDetailsTitle ?: ""
                        itemName = purpose.getTranslated(ConsentManager.instance.language()).formattedName
                        itemDescription =
                            purpose.getTranslated(ConsentManager.instance.language()).description ?: ""
                        itemDescLegal =
                            purpose.getTranslated(ConsentManager.instance.language()).descriptionLegal
                                ?: ""
                        findVendors(id, listOf)
                        return
                    }
                }
            }

            listOf != null && listOf == 97 -> {
                val specialPurposesList =
                    ConsentManager.instance.vendorList()?.specialPurposesList
                specialPurposesList?.forEach { purpose ->
                    if (purpose.id == id) {
                        itemId = purpose.id
                        itemType = 97
                        title =
                            ConsentManager.instance.localization()?.specialPurposeDetailsTitle
                                ?: ""
                        itemName = purpose.getTranslated(ConsentManager.instance.language())
                            .formattedName
                        itemDescription =
                            purpose.getTranslated(ConsentManager.instance.language()).description
                                ?: ""
                        itemDescLegal =
                            purpose.getTranslated(ConsentManager.instance.language()).descriptionLegal
                                ?: ""
                        findVendors(id, listOf)
                        return
                    }
                }
            }

            // Uses the same list and strings as code 96 and sets itemType to 96. Consent toggles
            // for this item are therefore stored under type 96, while itemListOf keeps 98.
            listOf != null && listOf == 98 -> {
                val purposesList = ConsentManager.instance.vendorList()?.purposesList
                purposesList?.forEach { purpose ->
                    if (purpose.id == id) {
                        itemId = purpose.id
                        itemType = 96
                        title =
                            ConsentManager.instance.localization()?.purposesDetailsTitle ?: ""
                        itemName = purpose.getTranslated(ConsentManager.instance.language()).formattedName
                        itemDescription =
                            purpose.getTranslated(ConsentManager.instance.language()).description ?: ""
                        itemDescLegal =
                            purpose.getTranslated(ConsentManager.instance.language()).descriptionLegal
                                ?: ""
                        findVendors(id, listOf)
                        return
                    }
                }
            }

            listOf != null && listOf == 99 -> {
                val featuresList = ConsentManager.instance.vendorList()?.featuresList
                featuresList?.forEach { feature ->
                    if (feature.id == id) {
                        itemType = 99
                        itemId = feature.id
                        title =
                            ConsentManager.instance.localization()?.featureDetailsTitle ?: ""
                        itemName = feature.getTranslated(ConsentManager.instance.language()).formattedName
                        itemDescription =
                            feature.getTranslated(ConsentManager.instance.language()).description ?: ""
                        itemDescLegal =
                            feature.getTranslated(ConsentManager.instance.language()).descriptionLegal ?: ""
                        findVendors(id, listOf)
                        return
                    }
                }
            }

            listOf != null && listOf == 100 -> {
                val specialFeaturesList = ConsentManager.instance.vendorList()?.specialFeaturesList
                specialFeaturesList?.forEach { feature ->
                    if (feature.id == id) {
                        itemType = 100
                        itemId = feature.id
                        title =
                            ConsentManager.instance.localization()?.specialFeaturesDetailsTitle ?: ""
                        itemName = feature.getTranslated(ConsentManager.instance.language()).formattedName
                        itemDescription =
                            feature.getTranslated(ConsentManager.instance.language()).description ?: ""
                        itemDescLegal =
                            feature.getTranslated(ConsentManager.instance.language()).descriptionLegal ?: ""
                        findVendors(id, listOf)
                        return
                    }
                }
            }
        }
    }

    /**
     * Rebuilds all rows from scratch for the chosen item. The order of the add* calls below sets
     * both the row order in newVendorList and the values of the two index counters.
     */
    private fun findVendors(id: Int, listOf: Int) {
        clearAllStartingVariables()

        var vendorsWithConsent: List<Vendor> = emptyList()
        var vendorsWithLegint: List<Vendor> = emptyList()
        var activeForConsent: Boolean
        var activeForLegint: Boolean
        // A missing publisher configuration counts as inactive. In that case no publisher rows can
        // appear, and sections show only if vendors claim the item.
        val isGVLActive = ConsentManager.instance.publisherConfiguration()?.enabled ?: false

        when (listOf) {
            96, 98 -> {
                val vendorsList = ConsentManager.instance.vendorList()?.vendorsList

                vendorsList?.let {
                    // A vendor counts only if its list is non-null and holds the id. The == true
                    // check treats a null list as a non-match.
                    vendorsWithConsent =
                        it.filter { vendor -> vendor.purposes?.contains(id) == true }
                }

                vendorsList?.let {
                    vendorsWithLegint =
                        it.filter { vendor -> vendor.legIntPurposes?.contains(id) == true }
                }

                val isInPublisherConsent =
                    ConsentManager.instance.publisherConfiguration()?.purposes?.contains(id) == true
                // A publisher row for consent appears only if the publisher lists this purpose and
                // the configuration is enabled. For example, purpose 2 listed with enabled = false
                // gives false.
                activeForConsent = isInPublisherConsent && isGVLActive

                val isInPublisherLegint =
                    ConsentManager.instance.publisherConfiguration()?.legIntPurposes?.contains(id) == true
                activeForLegint = isInPublisherLegint && isGVLActive
            }

            // Special features have no publisher row and no legitimate-interest section. Only
            // vendors whose specialFeatures contain the id fill the first section.
            100 -> {
                val vendorsList = ConsentManager.instance.vendorList()?.vendorsList
                vendorsList?.let {
                    vendorsWithConsent =
                        it.filter { vendor -> vendor.specialFeatures?.contains(id) == true }
                }
                activeForConsent = false
                activeForLegint = false
            }

            99 -> {
                val vendorsList = ConsentManager.instance.vendorList()?.vendorsList
                vendorsList?.let {
                    vendorsWithConsent = it.filter { vendor -> vendor.features?.contains(id) == true }
                }
                val isInPublisherConsent =
                    ConsentManager.instance.publisherConfiguration()?.features?.contains(id) == true
                activeForConsent = isInPublisherConsent && isGVLActive
                activeForLegint = false
            }

            97 -> {
                val vendorsList = ConsentManager.instance.vendorList()?.vendorsList
                vendorsList?.let {
                    vendorsWithConsent =
                        it.filter { vendor -> vendor.specialPurposes?.contains(id) == true }
                }
                val isInPublisherConsent =
                    ConsentManager.instance.publisherConfiguration()?.specialPurposes?.contains(id) == true
                activeForConsent = isInPublisherConsent && isGVLActive
                activeForLegint = false
            }

            else -> {
                activeForConsent = false
                activeForLegint = false
            }
        }

        // Checked against the list code, not the item type. For 98 this falls to the else branch
        // and is unlocked.
        isPurposeLocked = when (itemListOf) {
            96 -> {
                ConsentManager.instance.isPurposeConsentLocked(itemId)
            }
            97 -> {
                true
            }
            else -> {
                false
            }
        }

        isLegIntLocked = when (itemListOf) {
            96 -> {
                ConsentManager.instance.isPurposeLegIntLocked(itemId)
            }
            97 -> {
                true
            }
            else -> {
                false
            }
        }

        // Fill new vendor list
        addHeaderAndDescription()
        addConsentAndLegIntSwitches()
        // The publisher rows and the third-party label go into firstList, not straight into
        // newVendorList. They reach the adapter only when addVendorsClaimingConsent appends
        // firstList, so this call must come before that one.
        addShowHideViewForFirstList(
            activeForConsent,
            isGVLActive,
            vendorsWithConsent.isEmpty()
        )
        addPublisherForFirstList(
            activeForConsent,
            isGVLActive,
            vendorsWithConsent.isEmpty()
        )

        addVendorsClaimingConsent(vendorsWithConsent)
        // Added after firstList has been appended, so the legitimate-interest header follows the
        // whole first section in the row list.
        addShowHideViewForSecondList(
            activeForLegint,
            isGVLActive,
            vendorsWithLegint.isEmpty()
        )
        addPublisherForSecondList(
            activeForLegint,
            isGVLActive,
            vendorsWithLegint.isEmpty()
        )
        // Appends secondList after its header. With empty legitimate-interest vendors and no
        // publisher row, nothing is added.
        addVendorsClaimingLegInt(vendorsWithLegint)
        addIabView()
        // Needed again because clearAllStartingVariables reset both initial states to false at the
        // start of this method.
        setInitialSwitchStates()

        // Initialize new adapter with final list
        val context: Context = requireContext()
        // The same newVendorList object is passed to the constructor and again to updateItems. Any
        // earlier adapter is dropped when the RecyclerView gets this one.
        purposeDetailsAdapter = PurposeDetailsAdapter(
            itemId,
            itemListOf,
            title,
            itemName,
            itemDescription,
            itemDescLegal,
            context,
            ConsentManager.instance.localization(),
            ConsentManager.instance.uiConfig(),
            newVendorList,
            this,
            this,
            this,
            this,
            ConsentManager.instance.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName,
            ConsentManager.instance.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidSemiBoldFontName,
            consentSwitchVisibility,
            legIntSwitchVisibility,
            consentInitialState,
            legIntInitialState,
            isPurposeLocked,
            isLegIntLocked
        )
        val rec = view?.findViewById<RecyclerView>(R.id.pmNewList)
        rec?.adapter = purposeDetailsAdapter
        purposeDetailsAdapter?.updateItems(newVendorList)
    }

    /**
     * Only the lists, counters and switch flags are reset. Item texts, ids and section visibility
     * keep their values.
     */
    private fun clearAllStartingVariables() {
        newVendorList.clear()
        firstList.clear()
        secondList.clear()
        firstListIndex = 0
        secondListIndex = 0

        consentSwitchVisibility = false
        consentInitialState  = false
        legIntSwitchVisibility = false
        legIntInitialState = false
    }

    /**
     * The header row uses type 1 and carries a localized description for the list code. Unknown
     * codes fall back to introDescription. Missing localization gives an empty string.
     */
    private fun addHeaderAndDescription() {
        val description = when (itemListOf) {
            96, 98 -> ConsentManager.instance.localization()?.purposesDetailsDescription ?: ""
            97 -> ConsentManager.instance.localization()?.specialPurposeDetailsDescription ?: ""
            99 -> ConsentManager.instance.localization()?.featureDetailsDescription ?: ""
            100 -> ConsentManager.instance.localization()?.specialFeaturesDetailsDescription ?: ""
            else -> ConsentManager.instance.localization()?.introDescription ?: ""
        }
        newVendorList.add(VendorAdapterItem(itemName = description, listOf = 1))
        firstListIndex++
        secondListIndex++
    }

    /**
     * A row of type 2 with no data, for the consent and legitimate-interest switches. Like the
     * header, it counts toward both index counters.
     */
    private fun addConsentAndLegIntSwitches() {
        newVendorList.add(VendorAdapterItem(listOf = 2))
        firstListIndex++
        secondListIndex++
    }

    /**
     * The header row shows when the publisher row will appear or at least one vendor claims the
     * item. These are the same two conditions addPublisherForFirstList checks, so the header never
     * shows above an empty section. purposesEnabled receives isGVLActive, which activeForConsent
     * already includes.
     */
    private fun addShowHideViewForFirstList(
        activeForConsent: Boolean,
        purposesEnabled: Boolean,
        vendorListEmpty: Boolean
    ) {
        if ((activeForConsent && purposesEnabled) || !vendorListEmpty) {
            // Only codes 96 and 97 get the consent wording. Codes 98, 99 and 100 get the feature
            // wording.
            val description = if (itemListOf == 96 || itemListOf == 97) {
                ConsentManager.instance.localization()?.accessibilityVendorsConsent ?: ""
            } else {
                ConsentManager.instance.localization()?.accessibilityFeatureVendors ?: ""
            }

            val itemTitle = if (itemListOf == 96 || itemListOf == 97) {
                ConsentManager.instance.localization()?.purposeDetailsRequiringConsentFor
                    ?: ""
            } else {
                ConsentManager.instance.localization()?.featureDetailsProcessingDataFor
                    ?: ""
            }
            // id = 1 marks the first section. onShowHideList uses the same value to choose which
            // section to toggle.
            newVendorList.add(
                VendorAdapterItem(
                    id = 1,
                    itemName = itemTitle,
                    listOf = 3,
                    accessibilityDescription = description
                )
            )
            firstListIndex++
            secondListIndex++
            fistListVisible = true
            // The consent switch shows for every code except 99 once this section exists.
            consentSwitchVisibility =
                itemListOf != 99
        }
    }

    /**
     * Unlike the first header, this one does not advance firstListIndex, because it sits after the
     * first section's rows. id = 2 matches the second branch of onShowHideList.
     */
    private fun addShowHideViewForSecondList(
        activeForLegint: Boolean,
        purposesEnabled: Boolean,
        vendorListEmpty: Boolean
    ) {
        if ((activeForLegint && purposesEnabled) || !vendorListEmpty) {
            newVendorList.add(
                VendorAdapterItem(
                    id = 2,
                    itemName = ConsentManager.instance.localization()?.purposeDetailsClaimingLegitimateInterestFor
                        ?: "",
                    listOf = 3,
                    accessibilityDescription = ConsentManager.instance.localization()?.accessibilityVendorsLI
                        ?: ""
                )
            )
            secondListIndex++
            secondListVisible = true
            legIntSwitchVisibility = itemListOf != 99
        }
    }

    /**
     * Each row added here counts only toward secondListIndex, because it sits between the first
     * index and the second section. Example: header, switches and the first header give
     * firstListIndex 3. Then a publisher row plus a label pushes secondListIndex from 3 to 5.
     */
    private fun addPublisherForFirstList(
        activeForConsent: Boolean,
        purposesEnabled: Boolean,
        vendorListEmpty: Boolean
    ) {
        if (activeForConsent && purposesEnabled) {
            firstList.add(
                VendorAdapterItem(
                    itemName = ConsentManager.instance.configuration()
                        ?.consentDataConfig?.publisher?.name ?: "",
                    listOf = 4,
                    turned = ConsentManager.instance.publisherConsentState(),
                    isLocked = ConsentManager.instance.isPublisherPurposeLocked(itemId),
                    consentLocked = ConsentManager.instance.isPublisherPurposeLocked(itemId)
                )
            )
            secondListIndex++
        }
        // The label (type 5) appears only above a non-empty vendor list.
        if (!vendorListEmpty) {
            firstList.add(
                VendorAdapterItem(
                    itemName = ConsentManager.instance.localization()?.thirdPartyVendors ?: "",
                    listOf = 5
                )
            )
            secondListIndex++
        }
    }

    /**
     * The legitimate-interest publisher row uses publisherLegIntState and publisherLegIntLocked
     * for its state and consent lock. isLocked still comes from isPublisherPurposeLocked. The
     * label row here is type 8.
     */
    private fun addPublisherForSecondList(
        activeForLegint: Boolean,
        purposesEnabled: Boolean,
        vendorListEmpty: Boolean
    ) {
        if (activeForLegint && purposesEnabled) {
            secondList.add(
                VendorAdapterItem(
                    itemName = ConsentManager.instance.configuration()
                        ?.consentDataConfig?.publisher?.name ?: "",
                    listOf = 4,
                    turned = ConsentManager.instance.publisherLegIntState(),
                    isLocked = ConsentManager.instance.isPublisherPurposeLocked(itemId),
                    consentLocked = ConsentManager.instance.publisherLegIntLocked()
                )
            )
            secondListIndex++
        }
        if (!vendorListEmpty) {
            secondList.add(
                VendorAdapterItem(
                    itemName = ConsentManager.instance.localization()?.thirdPartyVendors ?: "",
                    listOf = 8
                )
            )
            secondListIndex++
        }
    }

    /**
     * Vendors are sorted by VendorFilter before being added as type 6 rows. turned shows whether
     * the vendor is already in vendorConsents(). firstList is appended to newVendorList even when
     * there are no vendors, so publisher and label rows still appear.
     */
    private fun addVendorsClaimingConsent(vendorsWithConsent: List<Vendor>) {
        if (vendorsWithConsent.isNotEmpty()) {
            vendorsWithConsent.sortedWith(VendorFilter)
                .forEach { vendor ->
                    firstList.add(
                        VendorAdapterItem(
                            id = vendor.id,
                            itemName = vendor.name ?: "",
                            turned = ConsentManager.instance.vendorConsents().contains(vendor.id),
                            listOf = 6,
                            isFlexible = vendor.isCustom,
                            consentLocked = ConsentManager.instance.isVendorConsentLocked(vendor),
                            isLocked = ConsentManager.instance.isVendorLockedForItem(itemId, vendor.id)
                        )
                    )
                    // Each vendor in the first section moves the start of the second section down
                    // by one row.
                    secondListIndex++
                }
        }
        newVendorList.addAll(firstList)
    }

    /**
     * These increments come after the second section's own rows have been placed. At the end,
     * secondListIndex equals the rows before secondList plus the size of secondList. Example: 10
     * rows before it and 4 rows in it give 14.
     */
    private fun addVendorsClaimingLegInt(vendorsWithLegInt: List<Vendor>) {
        vendorsWithLegInt.sortedWith(VendorFilter)
            .forEach { vendor ->
                secondList.add(
                    VendorAdapterItem(
                        id = vendor.id,
                        itemName = vendor.name ?: "",
                        turned = ConsentManager.instance.vendorLegIntConsents().contains(vendor.id),
                        listOf = 6,
                        isFlexible = vendor.isCustom,
                        consentLocked = ConsentManager.instance.isVendorLegIntLocked(vendor),
                        isLocked = ConsentManager.instance.isVendorLockedForItem(itemId, vendor.id)
                    )
                )
                secondListIndex++
            }
        newVendorList.addAll(secondList)
    }

    /**
     * The closing row of type 7 is added after both sections and does not touch either counter.
     */
    private fun addIabView() {
        newVendorList.add(
            VendorAdapterItem(
                listOf = 7
            )
        )
    }

    /**
     * Forwards to ParentHomeScreen only. If the fragment is hosted elsewhere, the safe cast makes
     * this do nothing.
     */
    private fun handleUIWhenPurposeAccepted(id: Int, listOf: Int?) {
        (activity as? ParentHomeScreen)?.notifyVendorListPurposeAccepted(id, listOf)
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    /**
     * Passes the clicked row's id and list code to purposeVendorCallback.openDetails unchanged.
     */
    override fun onItemNameClicked(id: Int, listOf: Int) {
        purposeVendorCallback.openDetails(id, listOf)
    }

    /**
     * Stores the choice under itemType in ConsentChoices. On acceptance it notifies the vendor
     * list only when the id is newly added, so a repeated "on" does not notify twice. The
     * purpose-list notification below runs for both on and off.
     */
    override fun onConsentStateChanged(turned: Boolean) {
        if (itemId != -1 && itemType != -1) {
            if (turned) {
                if (!ConsentChoices.instance.choicesFor(itemType).contains(itemId)) {
                    ConsentChoices.instance.choicesFor(itemType).add(itemId)
                    handleUIWhenPurposeAccepted(itemId, itemType)
                }
            } else {
                if (ConsentChoices.instance.choicesFor(itemType).contains(itemId)) {
                    ConsentChoices.instance.choicesFor(itemType).remove(itemId)
                }
            }

            (activity as? ParentHomeScreen)?.notifyPurposeListPurposeAccepted(itemId, itemType)

            // Keeping this in sync means the switch state stays with the user's choice across
            // later reads of the field.
            consentInitialState = turned
            purposeDetailsAdapter?.setConsentSwitchState(turned)

            // map is used only for its side effect. Turning consent on marks every first-section
            // row as on. Turning it off leaves vendor rows as they were.
            firstList.map { item ->
                if (turned) {
                    item.turned = turned
                }
            }

            // view!! throws if the view is gone when the callback arrives. The refresh is posted
            // so it runs after the current layout or event pass.
            val rec = view!!.findViewById<RecyclerView>(R.id.pmNewList)
            rec.post {
                purposeDetailsAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Writes straight into ConsentManager's purposeLegIntConsents collection. Unlike the consent
     * path, acceptance notifies on every "on", even if the id was already present, and passes 103
     * as the list code.
     */
    override fun onLegIntStateChanged(turned: Boolean) {
        if (itemId != -1 && itemType != -1) {
            if (turned) {
                if (!ConsentManager.instance.purposeLegIntConsents().contains(itemId)) {
                    ConsentManager.instance.purposeLegIntConsents().add(itemId)
                }
                handleUIWhenPurposeAccepted(itemId, 103)
            } else {
                if (ConsentManager.instance.purposeLegIntConsents().contains(itemId)) {
                    ConsentManager.instance.purposeLegIntConsents().remove(itemId)
                }
            }

            legIntInitialState = turned

            purposeDetailsAdapter?.setLegIntSwitchState(turned)

            // As with consent, only turning on changes the second-section rows. Turning off keeps
            // each vendor's own state.
            secondList.map { item ->
                if (turned) {
                    item.turned =
                        turned
                }
            }

            val rec = view!!.findViewById<RecyclerView>(R.id.pmNewList)
            rec.post {
                purposeDetailsAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The values 1 and 2 are the ids given to the two section header rows. Any other value is
     * ignored. The adapter receives the section's row list, its new visibility and the current
     * counter value.
     */
    override fun onShowHideList(listOf: Int) {
        when (listOf) {
            1 -> {
                fistListVisible = !fistListVisible
                purposeDetailsAdapter?.showHideList(firstList, fistListVisible, firstListIndex)
            }

            2 -> {
                secondListVisible = !secondListVisible
                purposeDetailsAdapter?.showHideList(secondList, secondListVisible, secondListIndex)
            }
        }
    }

    /**
     * Ignores the clicked id and list code and always opens details with -5 and 1.
     */
    override fun onPublisherClick(id: Int, listOf: Int) {
        purposeVendorCallback.openDetails(-5, 1)
    }
}
