/*
 * Shows two switch lists, one of purposes and special purposes and one of features and special
 * features, built from the vendor list and the selection ids held by the ConsentManager singleton.
 * onViewCreated first styles the header views and fills in their text and fonts, then attaches the
 * two adapters, then fills their lists. A switch tap from an adapter, or a tap on the consent-all
 * label, flips a row's turned flag and adds or removes its id in the ConsentChoices set for its
 * type. Accepting a row also tells the hosting ParentHomeScreen. The activity can call the two
 * public notify methods to mirror acceptances made elsewhere, and most paths end by recomputing
 * the consent-all label.
 */
package com.selmemex.mobilesdk.ui.fragment

import adapters.SwitchCategoryAdapter
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.SpecialPurpose
import com.selmemex.mobilesdk.model.SwitchCategory
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import consent.ConsentManager
import extensions.setAccentColor
import extensions.setBackgroundColor
import extensions.setButtonText
import extensions.setFontName
import extensions.setTextColor
import utils.ConsentChoices
import utils.HtmlFormatter

/**
 * This fragment is the listener for both adapters, so each click callback carries a type code that
 * tells which backing list its position refers to.
 */
internal class PurposesListScreen: BaseFragment(), SwitchCategoryAdapter.SwitchListener {

    /**
     * Holds whether ConsentManager reports all consent as given. setLabelText sets it, and each
     * consent-all click flips it before applying the new state to every row.
     */
    private var isSwitchOn: Boolean = false

    private var purposeAdapter: SwitchCategoryAdapter? = null
    /**
     * Backing rows of the first adapter: purposes (type 96), then special purposes (type 97). Rows
     * are changed in place and the adapter is told by position, so positions here must match the
     * adapter's.
     */
    private val purposeList: MutableList<SwitchCategory> = mutableListOf()

    private var featuresAdapter: SwitchCategoryAdapter? = null
    /**
     * Backing rows of the second adapter: features (type 99), then special features (type 100).
     */
    private val featuresList: MutableList<SwitchCategory> = mutableListOf()

    override fun getLayout(): Int {
        return R.layout.lr_privacy_manager_fragment_purposes_list
    }

    /**
     * Each of the three blocks runs only when its config source is non-null. The method returns
     * early without a context because it resolves views and string resources.
     */
    private fun applyVariables() {
        context ?: return
        ConsentManager.instance.apply {
            val uiConfig = styleConfig
            if (uiConfig != null) {
                requireView().findViewById<TextView>(R.id.pmTitleTv)
                    .setTextColor(uiConfig.tabTitleFontColor)
                requireView().findViewById<ConstraintLayout>(R.id.pmPlParentLayout)
                    ?.setBackgroundColor(uiConfig.backgroundColor)
                requireView().findViewById<TextView>(R.id.pmTitleDescTv)
                    ?.setTextColor(uiConfig.paragraphFontColor)
                requireView().findViewById<TextView>(R.id.pmPurposeExplanationText)
                    ?.setTextColor(uiConfig.paragraphFontColor)
                requireView().findViewById<TextView>(R.id.pmPlConsentAllTv)
                    ?.setAccentColor(uiConfig.accentFontColor)
                requireView().findViewById<TextView>(R.id.pmPlFirstLabel)
                    .setTextColor(uiConfig.tabTitleFontColor)
                requireView().findViewById<TextView>(R.id.pmPlSecondLabel)
                    .setTextColor(uiConfig.tabTitleFontColor)
            }

            if (localization != null) {
                requireView().findViewById<TextView>(R.id.pmPlFirstLabel)
                    ?.text = localization?.purposes
                requireView().findViewById<TextView>(R.id.pmPlSecondLabel)
                    ?.text = localization?.features
                requireView().findViewById<TextView>(
                    R.id.pmTitleTv
                )?.text = localization?.purposesTitle

                // The description is rendered from HTML, and the link movement method set on the
                // next statement makes its links tappable.
                requireView().findViewById<TextView>(
                    R.id.pmTitleDescTv
                )?.text = HtmlFormatter.HtmlHelper
                    .fromHtml(localization?.purposesTabDescription)
                requireView().findViewById<TextView>(
                    R.id.pmTitleDescTv
                )?.movementMethod = LinkMovementMethod.getInstance()

                // The IAB explanation text is passed as the format argument of the star_at_start
                // string resource.
                requireView().findViewById<TextView>(R.id.pmPurposeExplanationText)
                    ?.text = getString(R.string.star_at_start, localization?.iabExplanation)
            }

            // Font names may be null, and each one is passed to setFontName as it is.
            configuration?.uiConfig?.globalUiConfig?.apply {
                requireView().findViewById<TextView>(R.id.pmTitleTv)?.apply {
                    setFontName(androidCustomFont?.androidBoldFontName)
                }
                requireView().findViewById<TextView>(R.id.pmTitleDescTv)?.apply {
                    setFontName(androidCustomFont?.androidRegularFontName)
                }

                requireView().findViewById<TextView>(R.id.pmPlFirstLabel)?.apply {
                    setFontName(androidCustomFont?.androidBoldFontName)
                }
                requireView().findViewById<TextView>(R.id.pmPlConsentAllTv)?.apply {
                    setFontName(androidCustomFont?.androidSemiBoldFontName)
                }
                requireView().findViewById<TextView>(R.id.pmPlSecondLabel)?.apply {
                    setFontName(androidCustomFont?.androidBoldFontName)
                }

                requireView().findViewById<TextView>(R.id.pmPurposeExplanationText)?.apply {
                    setFontName(androidCustomFont?.androidRegularFontName)
                }
            }

        }
    }

    /**
     * Order matters: setupUi creates the adapters that setAdapterData fills. If the order were
     * reversed, setAdapterData's setItems calls would reach null adapters, although setupUi would
     * still pick up the filled lists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyVariables()
        setupUi()
        setAdapterData()
    }

    /**
     * Forwards name taps to purposeVendorCallback with the arguments reordered as type, id,
     * position.
     */
    override fun onItemNameClicked(position: Int, purposeId: Int, purposeType: Int) {
        purposeVendorCallback.showDetails(purposeType, purposeId, position)
    }

    /**
     * Syncs the switch of the given purpose (96) or special feature (100) row
     * with the current selection and refreshes that row.
     */
    fun onPurposeAcceptedNotifyPurposeListScreen(pId: Int?, pType: Int?) {
        val consentManager = ConsentManager.instance
        val pos: Int
        // Type codes other than 96 and 100 change no row, but the label is still refreshed. A null
        // pId matches no row.
        when (pType) {
            96 -> {
                val p =
                    purposeList.find { pId != null && it.id == pId }
                // turned is read back from selectedPurposeIds rather than forced on, so this also
                // turns a switch off. For example, if pId 3 is not in selectedPurposeIds, row 3 is
                // shown off.
                p?.turned = consentManager.selectedPurposeIds.contains(pId)
                pos = purposeList.indexOf(p)
                purposeAdapter?.notifyItemChanged(pos)
            }
            100 -> {
                // The type check stops a feature (type 99) that shares the same id from matching.
                val p = featuresList.find {
                    pId != null && it.id == pId && it.type == 100
                }

                p?.turned = consentManager.selectedFeatureIds.contains(pId)

                pos = featuresList.indexOf(p)
                featuresAdapter?.notifyItemChanged(pos)
            }
        }

        setLabelText()
    }

    /**
     * Turns on the purposes and special features of the given vendor.
     * The id -5 turns on the purposes of the publisher configuration instead.
     */
    fun onVendorAcceptedNotifyPurposeListScreen(vendorId: Int?) {
        val consentManager = ConsentManager.instance
        if (vendorId != null && vendorId == -5) {
            // Each publisher purpose id is first looked up in the vendor list. Ids not found there
            // are neither added to selectedPurposeIds nor shown as on.
            consentManager.publisherConfiguration?.purposes?.forEach {
                val p = consentManager.vendorList?.purposesList?.find { pur ->
                    pur.id == it
                }
                val pId = p?.id
                val pType = 96
                p?.let {
                    consentManager.selectedPurposeIds.add(p.id)
                    updatePurposeSwitch(pId, pType)
                }
            }
        } else {
            // A null or unknown vendorId finds no vendor, so no row changes and the label is not
            // refreshed.
            val vendor = consentManager.vendorList?.vendorsList?.find { vendorId != null && it.id == vendorId }

            // Vendor purpose ids are converted with toInt before they are compared with the vendor
            // list's purpose ids.
            vendor?.purposes?.forEach {
                val p = consentManager.vendorList?.purposesList?.find { pur ->
                    pur.id == it.toInt()
                }
                val pId = p?.id
                val pType = 96

                p?.let {
                    // The id is added to the selection before updatePurposeSwitch runs, so it is
                    // already selected when that call refreshes the label.
                    consentManager.selectedPurposeIds.add(p.id)
                    updatePurposeSwitch(pId, pType)
                }
            }

            // Only the vendor's special features are turned on; its plain features are not
            // touched.
            vendor?.specialFeatures?.forEach {
                val f = consentManager.vendorList?.specialFeaturesList?.find { pur ->
                    pur.id == it.toInt()
                }

                f?.let {
                    val pId = f.id
                    val pType: Int = 100
                    consentManager.selectedFeatureIds.add(f.id)
                    updatePurposeSwitch(pId, pType)
                }
            }

        }
    }

    // type codes: 96 purpose, 97 special purpose, 99 feature, 100 special feature
    private fun setAdapterData() {
        ConsentManager.instance.apply {
            // Without a vendor list, both lists keep their previous rows.
            val list = vendorList ?: return
            // keep purposes found in either id list, in the publisher's purposes
            // or in its legitimate interest purposes
            val purposes = list.purposesList?.filter {
                acceptedPurposeIds.contains(it.id) ||
                    rejectedPurposeIds.contains(it.id)
                    || publisherConfiguration?.purposes?.contains(it.id) == true
                    || publisherConfiguration?.legIntPurposes?.contains(it.id) == true
            }

            // Clearing first stops repeated calls from duplicating rows.
            purposeList.clear()
            purposeList.addAll(
                purposes?.map {
                    // A legitimate interest purpose is shown locked and cannot be switched on,
                    // even when isPurposeChangeable allows it.
                    val isLegIntPurpose = isLegIntPurpose(it.id)
                    SwitchCategory(
                        id = it.id,
                        name = it.getTranslated(currentLanguage()).name,
                        icon = Purpose.Icons.getIconById(it.id),
                        turned = selectedPurposeIds.contains(it.id),
                        canBeSwitchedOn = isPurposeChangeable(it.id) && !isLegIntPurpose,
                        type = 96,
                        locked = isLegIntPurpose
                    )
                } ?: emptyList()
            )
            purposeList.addAll(
                list.specialPurposesList?.map {
                    // A special purpose is locked only when the publisher lists it in
                    // lockedPurposes. Special purpose rows can never be switched on from their own
                    // switch.
                    val isSpecialPurpose = publisherConfiguration?.lockedPurposes?.contains(it.id) == true

                    SwitchCategory(
                        id = it.id,
                        name = it.getTranslated(currentLanguage()).name,
                        icon = SpecialPurpose.Icons.getIconById(it.id),
                        turned = selectedFeatureIds.contains(it.id),
                        canBeSwitchedOn = false,
                        type = 97,
                        locked = isSpecialPurpose
                    )
                } ?: emptyList()
            )

            purposeAdapter?.setItems(purposeList)

            featuresList.clear()
            featuresList.addAll(
                list.featuresList?.map {
                    // Features are always shown off and cannot be switched.
                    SwitchCategory(
                        id = it.id,
                        name = it.getTranslated(currentLanguage()).name,
                        icon = Feature.Icons.getIconById(it.id),
                        turned = false,
                        canBeSwitchedOn = false,
                        type = 99
                    )
                } ?: emptyList()
            )

            featuresList.addAll(
                list.specialFeaturesList?.map {
                    // Special features are the only switchable rows in the second list.
                    SwitchCategory(
                        id = it.id,
                        name = it.getTranslated(currentLanguage()).name,
                        icon = SpecialFeature.Icons.getIconById(it.id),
                        turned = selectedFeatureIds.contains(it.id),
                        canBeSwitchedOn = true,
                        type = 100
                    )
                } ?: emptyList()
            )

            featuresAdapter?.setItems(featuresList)
        }

    }

    /**
     * The label shows the revoke text when all consent is given and the give text otherwise.
     * isSwitchOn is resynced here so the next consent-all click flips from the real state. If view
     * is null, only the field is updated.
     */
    private fun setLabelText() {
        val consentManager = ConsentManager.instance
        isSwitchOn = consentManager.isAllConsentGiven()

        val label = if (isSwitchOn) {
            consentManager.localization?.revokeConsentToAll
        }
        else {
            consentManager.localization?.giveConsentToAll
        }
        view?.findViewById<TextView>(R.id.pmPlConsentAllTv)
            ?.setButtonText(label)

    }

    /**
     * Builds both adapters with identical arguments and attaches each one to its RecyclerView.
     */
    private fun setupUi() {
        context ?: return
        ConsentManager.instance.apply {
            purposeAdapter = SwitchCategoryAdapter(this@PurposesListScreen,
                styleConfig?.paragraphFontColor,
                true,
                configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName ?: "",
                configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""
            )
            requireView().findViewById<RecyclerView>(
                R.id.pmPlFirstRv
            )?.adapter = purposeAdapter

            requireView().findViewById<RecyclerView>(
                R.id.pmPlFirstRv
            )?.setHasFixedSize(false)

            requireView().findViewById<RecyclerView>(
                R.id.pmPlFirstRv
            )?.isNestedScrollingEnabled = false

            // On first creation the lists are still empty at this point; setAdapterData fills them
            // afterwards.
            purposeAdapter?.setItems(purposeList)

            featuresAdapter =
                SwitchCategoryAdapter(this@PurposesListScreen,
                    styleConfig?.paragraphFontColor,
                    true,
                    configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName ?: "",
                    configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""
                )
            requireView().findViewById<RecyclerView>(
                R.id.pmPlSecondRv
            )?.adapter = featuresAdapter

            requireView().findViewById<RecyclerView>(
                R.id.pmPlSecondRv
            )?.setHasFixedSize(false)

            requireView().findViewById<RecyclerView>(
                R.id.pmPlSecondRv
            )?.isNestedScrollingEnabled = false

            featuresAdapter?.setItems(featuresList)

            setLabelText()

            // Consent-all click: forces every row in both lists to the new isSwitchOn state,
            // including locked rows and rows that cannot be switched. An id is added to or removed
            // from its type's ConsentChoices set only when its membership changes, and only newly
            // added ids notify the activity.
            requireView().findViewById<TextView>(R.id.pmPlConsentAllTv)?.setOnClickListener {
                isSwitchOn = !isSwitchOn
                purposeList.forEach { switchCategory ->
                    switchCategory.turned = isSwitchOn
                    if (switchCategory.turned) {
                        if (!ConsentChoices.getChoices(switchCategory.type).contains(switchCategory.id)) {
                            ConsentChoices.getChoices(switchCategory.type).add(switchCategory.id)
                            handleUIWhenPurposeAccepted(switchCategory.id, switchCategory.type)
                        }

                    } else {
                        if (ConsentChoices.getChoices(switchCategory.type).contains(switchCategory.id)) {
                            ConsentChoices.getChoices(switchCategory.type).remove(switchCategory.id)
                        }
                    }
                }

                // Same steps as for purposeList, applied to feature and special feature rows.
                featuresList.forEach { switchCategory ->
                    switchCategory.turned = isSwitchOn
                    if (switchCategory.turned) {
                        if (!ConsentChoices.getChoices(switchCategory.type).contains(switchCategory.id)) {
                            ConsentChoices.getChoices(switchCategory.type).add(switchCategory.id)
                            handleUIWhenPurposeAccepted(switchCategory.id, switchCategory.type)
                        }
                    } else {
                        if (ConsentChoices.getChoices(switchCategory.type).contains(switchCategory.id)) {
                            ConsentChoices.getChoices(switchCategory.type).remove(switchCategory.id)
                        }
                    }
                }

                // Both whole lists are pushed again instead of notifying single rows, because
                // every row may have changed.
                purposeAdapter?.setItems(purposeList)
                featuresAdapter?.setItems(featuresList)
                // setLabelText reads isAllConsentGiven and may overwrite the isSwitchOn value
                // flipped above.
                setLabelText()
            }

        }
    }

    /**
     * Notifies only when the host is a ParentHomeScreen; under any other activity this does
     * nothing.
     */
    private fun handleUIWhenPurposeAccepted(pId: Int, pType: Int?) {
        (activity as? ParentHomeScreen)?.notifyVendorListPurposeAccepted(pId, pType)
    }


    /**
     * Turns on the switch of the given purpose (96) or special feature (100) row
     * and refreshes that row.
     */
    private fun updatePurposeSwitch(pId: Int?, pType: Int?) {
        when (pType) {
            96 -> {
                // Unlike onPurposeAcceptedNotifyPurposeListScreen, this forces turned to true
                // without checking the selection sets.
                purposeList.find { pId != null && it.id == pId }?.apply {
                    turned = true
                }.also {
                    purposeAdapter?.notifyItemChanged(purposeList.indexOf(it))
                }
            }
            100 -> {
                featuresList.find { pId != null && it.id == pId && it.type == 100 }?.apply {
                    turned = true
                }.also {
                    featuresAdapter?.notifyItemChanged(featuresList.indexOf(it))
                }
            }

        }
        setLabelText()
    }

    /**
     * position indexes purposeList for types 96 and 97 and featuresList for types 99 and 100, and
     * the lookup throws if it is out of range for that list. Any other type code leaves p null, so
     * the method returns before touching the choices or the label.
     */
    override fun onSwitchItemClicked(position: Int, purposeType: Int, purposeId: Int){
        var p: SwitchCategory? = null
        when(purposeType) {
            96 -> {
                 purposeList[position].let {
                    it.turned = !it.turned
                    purposeAdapter?.notifyItemChanged(position)
                    p = it
                }
            }
            97 -> {
                purposeList[position].let {
                    it.turned = !it.turned
                    purposeAdapter?.notifyItemChanged(position)
                    p = it
                }
            }

            100 -> {
                featuresList[position].let {
                    it.turned = !it.turned
                    featuresAdapter?.notifyItemChanged(position)
                    p = it
                }
            }
            99 ->  {
                featuresList[position].let {
                    it.turned = !it.turned
                    featuresAdapter?.notifyItemChanged(position)
                    p = it
                }
            }
        }

        p ?: return
        // For example, tapping an off purpose row with id 7 turns it on, adds 7 to the type 96
        // choices if it is missing and notifies the activity. Tapping it again removes 7 without
        // notifying.
        if (p!!.turned) {
            if (!ConsentChoices.getChoices(p!!.type).contains(p!!.id)) {
                ConsentChoices.getChoices(p!!.type).add(p!!.id)
                handleUIWhenPurposeAccepted(p!!.id, p!!.type)
            }
        }
        else {
            if (ConsentChoices.getChoices(p!!.type).contains(p!!.id)) {
                ConsentChoices.getChoices(p!!.type).remove(p!!.id)
            }
        }

        // The label is recomputed because a single toggle can make all consent given, or no longer
        // given.
        setLabelText()
    }


}
