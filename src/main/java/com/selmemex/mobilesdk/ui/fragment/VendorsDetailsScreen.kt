/*
 * Shows the detail page for one vendor, or for the publisher when the id is -5, inside a consent
 * screen, and lets the user change consent and legitimate-interest switches. The host calls
 * setData with an item id; if the fragment has no context yet, the call is retried. setData looks
 * the item up in ConsentManager's vendor list and fills the title, name, policy link, the consent
 * and legitimate-interest switches, three expandable switch lists and, for vendors, a lazily
 * loaded storage-disclosure section. onViewCreated first builds the adapters and click handlers in
 * setupUi, then applies colours, fonts and localized texts in applyVariables. Switch changes are
 * passed to ConsentManager handlers, which call back into handleUIWhenVendorConsentClicked and
 * handleUIWhenVendorLegIntAccepted.
 */
package com.selmemex.mobilesdk.ui.fragment

import core.ConsentManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.LRVendorDisclosuresCallback
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.SpecialPurpose
import com.selmemex.mobilesdk.model.SwitchCategory
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import com.selmemex.mobilesdk.ui.activity.WebViewScreen
import com.selmemex.mobilesdk.util.TimeFormatter
import extensions.isDarkMode
import extensions.setColor
import extensions.setCompoundDrawables
import extensions.setFont
import extensions.setLinkText
import extensions.setTextColor
import extensions.setViewColor
import extensions.styleSwitch
import adapter.DisclosureAdapter
import adapter.SwitchCategoryAdapter
import html.HtmlFormatter
import java.util.Locale

/**
 * Acts as the SwitchListener for all three category adapters, so row taps from any list arrive at
 * onItemNameClicked and onSwitchItemClicked, and the item's type code picks which list is changed.
 */
class VendorsDetailsScreen : BaseFragment(), SwitchCategoryAdapter.SwitchListener {

    /**
     * The three category adapters and the disclosure adapter stay null until setupUi runs with a
     * context; every later use goes through ?. so updates made before then are skipped.
     */
    private var firstAdapter: SwitchCategoryAdapter? = null
    private var secondAdapter: SwitchCategoryAdapter? = null
    private var thirdAdapter: SwitchCategoryAdapter? = null
    private var disclosureAdapter: DisclosureAdapter? = null
    /**
     * Holds the last disclosures delivered by the vendor callback. The disclosure header's click
     * handler reads it to choose between showing the list and showing the empty message.
     */
    private var disclosuresList: List<Disclosure>? = null
    /**
     * Reset to false each time setDisclosureData starts a load and set to true in the callback.
     * While it is false, tapping the header shows the progress bar instead of toggling content.
     */
    private var disclosureLoaded: Boolean = false

    /**
     * Backing lists for the three adapters. The publisher path replaces these objects, while
     * prepareSecondList and prepareThirdList clear and refill them in place. Either way, setItems
     * must be called again afterwards.
     */
    private var firstList: MutableList<SwitchCategory> = ArrayList()
    private var secondList: MutableList<SwitchCategory> = ArrayList()
    private var thirdList: MutableList<SwitchCategory> = ArrayList()

    /**
     * Stays -1 until setData stores the shown id. -5 is handled as the publisher; any other value
     * is matched against the ids in ConsentManager's vendor list.
     */
    var itemId: Int = -1
    /**
     * Set to 101 only when setData finds a vendor; the publisher path leaves it unchanged.
     */
    var itemType: Int = -1
    /**
     * Copied from setData's position argument, with -1 when that argument is null.
     */
    var itemPosition: Int = -1

    /**
     * Styles the screen from ConsentManager's UI config, localization and global font config, and
     * attaches the switch listeners. Every lookup reads through the fragment's view, so it must
     * run after the view exists; the non-null assertions on several views assume they are present
     * in the layout.
     */
    private fun applyVariables() {
        val ctx = context
        if (ctx != null) {
            // The whole block is skipped when getUiConfig() returns null. In that case the
            // switches are neither initialised nor given listeners here.
            ConsentManager.getUiConfig()?.run {
                // The disclosure description's background is tinted only when its current drawable
                // is a GradientDrawable; any other background type is left as it is.
                view?.findViewById<TextView>(R.id.tvVdDisclosureDesc)!!.setTextColor(paragraphFontColor)
                (view?.findViewById<TextView>(R.id.tvVdDisclosureDesc)?.background?.current as? GradientDrawable)?.setColor(secondaryBackgroundColor)

                (view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.background?.current as? GradientDrawable)?.setColor(secondaryBackgroundColor)
                view?.findViewById<TextView>(R.id.pmTitleTv)!!.setTextColor(tabTitleFontColor)
                view?.findViewById<TextView>(R.id.pmTitleDescTv)?.setTextColor(paragraphFontColor)

                // Color.parseColor throws on text it cannot parse, so blank or missing background
                // colours are skipped and the layout's own background is kept.
                if (backgroundColor?.isNotBlank() == true) {
                    view?.findViewById<ConstraintLayout>(R.id.pmVdParentLayout)!!.setBackgroundColor(Color.parseColor(backgroundColor))
                }
                view?.findViewById<TextView>(R.id.pmVdLegitimeInterestTv)?.setTextColor(paragraphFontColor)
                view?.findViewById<TextView>(R.id.pmVdNameTv)?.setTextColor(paragraphFontColor)
                view?.findViewById<TextView>(R.id.pmVdVendorConsentTv)?.setTextColor(paragraphFontColor)

                // Chooses the white arrow icon in dark mode so the back arrow stays visible
                // against the background.
                view?.findViewById<TextView>(R.id.pmVdNameTv)?.setCompoundDrawables(
                    if (ctx.isDarkMode()) "arrow_left_white" else "arrow_left", "no_icon"
                )

                view?.findViewById<TextView>(R.id.pmVdNameTv)?.let { tv ->
                    tv.compoundDrawables?.run {
                        if (isNotEmpty()) {
                            // Index 0 of getCompoundDrawables is the left drawable, in Android's
                            // left, top, right, bottom order. It is wrapped before tinting, and
                            // the tint is applied only when paragraphFontColor is present and not
                            // blank.
                            view?.findViewById<TextView>(R.id.pmVdNameTv)!!.compoundDrawables[0].run {
                                this?.let { drawable ->
                                    paragraphFontColor?.let {
                                        if (it.isNotBlank()) {
                                            DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.parseColor(paragraphFontColor))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                view?.findViewById<TextView>(R.id.pmPurposeExplanationText)?.setTextColor(paragraphFontColor)

                view?.findViewById<View>(R.id.tvVdDisclosureExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.setTextColor(paragraphFontColor)
                view?.findViewById<View>(R.id.pmVdFirstExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.setTextColor(paragraphFontColor)
                view?.findViewById<View>(R.id.pmVdSecondExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.setTextColor(paragraphFontColor)
                view?.findViewById<View>(R.id.pmVdThirdExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.setTextColor(paragraphFontColor)

                // Read once and passed to both switches, so they are styled for the same mode.
                val isDarkMode = ctx.isDarkMode()

                view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.setTextColor(paragraphFontColor)

                view?.findViewById<SwitchCompat>(R.id.svVendorConsent)?.styleSwitch(isDarkMode, ctx)
                view?.findViewById<SwitchCompat>(R.id.svVendorLegitimateInterest)?.styleSwitch(isDarkMode, ctx)

                // Publisher switch state is applied first. If a vendor with itemId exists,
                // setSwitchesForVendor then overwrites the same two switches. Because of this
                // order, a vendor screen ends with the vendor's state and the publisher screen
                // keeps the publisher's.
                setSwitchesForPublisher()
                ConsentManager.getVendorList()?.vendorsList?.firstOrNull {
                    // The vendor is matched by the fragment's `itemId`, set in setData.
                    it.id == itemId
                }?.run {
                    setSwitchesForVendor(this)
                }
                // The listeners are attached after the initial checked state is set, so the
                // programmatic isChecked assignments above do not reach ConsentManager. Any later
                // isChecked change made by setPurposeSwitch or setLegIntSwitch does pass through
                // these listeners whenever the value changes.
                view?.findViewById<SwitchCompat>(R.id.svVendorLegitimateInterest)?.setOnCheckedChangeListener { _, isChecked ->
                    ConsentManager.handleLegIntSwitch(ctx, this@VendorsDetailsScreen, isChecked)
                }

                view?.findViewById<SwitchCompat>(R.id.svVendorConsent)?.setOnCheckedChangeListener { _, isChecked ->
                    ConsentManager.handleConsentSwitch(ctx, this@VendorsDetailsScreen, isChecked)
                }
                view?.findViewById<TextView>(R.id.pmVdViewPrivacyPolicyLink)?.setTextColor(ConsentManager.getUiConfig()?.accentFontColor)
                view?.findViewById<View>(R.id.dividerView)?.setViewColor(ConsentManager.getUiConfig()?.accentFontColor)
            }
            ConsentManager.getLocalization()?.run {
                // Missing localized strings become empty text, so a key absent from the
                // localization leaves a label blank rather than showing the layout default.
                view?.findViewById<TextView>(R.id.pmPurposeExplanationText)?.text = getString(R.string.star_at_start, iabExplanation ?: "")
                view?.findViewById<View>(R.id.tvVdDisclosureExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.text = deviceStorageDisclosure ?: ""
                view?.findViewById<View>(R.id.tvVdDisclosureExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.contentDescription = accessibilityDeviceStorageDisclosure ?: ""
                view?.findViewById<TextView>(R.id.tvPurposeAlwaysOn)?.text = alwaysOn
                view?.findViewById<TextView>(R.id.tvPurposeAlwaysOn)?.contentDescription = alwaysOn
                view?.findViewById<TextView>(R.id.tvLegIntAlwaysOn)?.text = alwaysOn
                view?.findViewById<TextView>(R.id.tvLegIntAlwaysOn)?.contentDescription = alwaysOn
                view?.findViewById<View>(R.id.pmVdFirstExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.text = vendorDetailsRequiringConsentFor ?: ""
                view?.findViewById<View>(R.id.pmVdFirstExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.contentDescription = accessibilityPurposesConsent ?: ""
                view?.findViewById<View>(R.id.pmVdSecondExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.text = vendorDetailsClaimingLegitimateInterestFor ?: ""
                view?.findViewById<View>(R.id.pmVdSecondExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.contentDescription = accessibilityPurposesLI ?: ""
                view?.findViewById<View>(R.id.pmVdThirdExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.text = vendorDetailsSupportingFeature ?: ""
                view?.findViewById<View>(R.id.pmVdThirdExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.contentDescription = accessibilityVendorFeatures ?: ""
                view?.findViewById<TextView>(R.id.pmVdVendorConsentTv)?.text = consent ?: ""
                view?.findViewById<TextView>(R.id.pmVdLegitimeInterestTv)?.text = legitimateInterest ?: ""
                // The privacy link text goes through the setLinkText extension, while its click
                // target is set separately in setNameAndPolicy.
                view?.findViewById<TextView>(R.id.pmVdViewPrivacyPolicyLink)?.setLinkText(viewPrivacyPolicy)
                view?.findViewById<TextView>(R.id.pmVdViewPrivacyPolicyLink)?.contentDescription = accessibilityPrivacyPolicy ?: ""
                view?.findViewById<SwitchCompat>(R.id.svVendorConsent)?.contentDescription = accessibilityBooleanConsent ?: ""
                view?.findViewById<SwitchCompat>(R.id.svVendorLegitimateInterest)?.contentDescription = accessibilityBooleanLI ?: ""
                view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.text = deviceStorageDisclosureNote ?: ""

            }

            // Font names may be null here; each view receives whatever setFont does with a null
            // name.
            ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.run {
                view?.findViewById<TextView>(R.id.pmTitleTv)?.setFont(androidCustomFont?.androidBoldFontName)
                view?.findViewById<TextView>(R.id.pmTitleDescTv)?.setFont(androidCustomFont?.androidRegularFontName)
                view?.findViewById<TextView>(R.id.pmVdNameTv)?.setFont(androidCustomFont?.androidBoldFontName)
                view?.findViewById<TextView>(R.id.pmVdViewPrivacyPolicyLink)?.setFont(androidCustomFont?.androidSemiBoldFontName)
                view?.findViewById<TextView>(R.id.pmVdVendorConsentTv)?.setFont(androidCustomFont?.androidRegularFontName)
                view?.findViewById<TextView>(R.id.pmVdLegitimeInterestTv)?.setFont(androidCustomFont?.androidRegularFontName)
                view?.findViewById<View>(R.id.tvVdDisclosureExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.setFont(androidCustomFont?.androidBoldFontName)

                view?.findViewById<View>(R.id.pmVdFirstExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.setFont(androidCustomFont?.androidBoldFontName)
                view?.findViewById<View>(R.id.pmVdSecondExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.setFont(androidCustomFont?.androidBoldFontName)
                view?.findViewById<View>(R.id.pmVdThirdExpandableTitle)?.findViewById<TextView>(R.id.tvExpandTitle)?.setFont(androidCustomFont?.androidBoldFontName)
                view?.findViewById<TextView>(R.id.pmPurposeExplanationText)?.setFont(androidCustomFont?.androidRegularFontName)
                view?.findViewById<TextView>(R.id.tvPurposeAlwaysOn)?.setFont(androidCustomFont?.androidRegularFontName)

                view?.findViewById<TextView>(R.id.tvLegIntAlwaysOn)?.setFont(androidCustomFont?.androidRegularFontName)
                // Disclosure Text
                view?.findViewById<TextView>(R.id.tvVdDisclosureDesc)?.setFont(androidCustomFont?.androidRegularFontName)
                view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.setFont(androidCustomFont?.androidRegularFontName)
            }
            ConsentManager.getUiConfig()?.run {
                // Tints the disclosure progress spinner with the accent colour, with the same
                // blank guard used for the other parsed colours.
                val progressDrawable: Drawable? = view?.findViewById<ProgressBar>(R.id.pbDisclosure)!!.indeterminateDrawable
                progressDrawable?.let { drawable ->
                    accentFontColor?.let {
                        if (it.isNotBlank()) {
                            DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.parseColor(accentFontColor))
                        }
                    }
                }
            }
        }
    }
    /**
     * Runs after ConsentManager handles a consent switch change. The purpose list is notified only
     * when consent was granted, while the vendor list is notified in both cases. Both calls do
     * nothing when the host activity is not a ParentHomeScreen.
     */
    fun handleUIWhenVendorConsentClicked(vendorId: Int, consent: Boolean) {
        if (consent) {
            (activity as? ParentHomeScreen)?.notifyPurposeListVendorAccepted(vendorId)
        }
        (activity as? ParentHomeScreen)?.notifyVendorListVendorAccepted(vendorId)
    }

    /**
     * Records legitimate-interest acceptance by adding purpose ids to the collection from
     * getLegIntPurposesAccepted. Nothing is removed here. Whether a repeated id is stored twice
     * depends on that collection.
     */
    fun handleUIWhenVendorLegIntAccepted(vendorId: Int) {
        // -5 selects the publisher's legitimate-interest purposes instead of a vendor's.
        if (vendorId == -5) {
            // Publisher legitimate interest
            ConsentManager.getPublisherConfiguration()?.legIntPurposes?.forEach { legIntPurpose ->
                ConsentManager.getVendorList()?.purposesList?.find {
                    // An id is added only if it appears in the vendor list's purposes, so ids not
                    // found there are dropped. Example: legIntPurposes [2, 9] with purposes 1 to 8
                    // adds only 2.
                    it.id == legIntPurpose
                }?.run {
                    ConsentManager.getLegIntPurposesAccepted().add(id)
                }
            }
        } else {
            // An unknown vendorId, or a vendor with no legIntPurposes, adds nothing.
            ConsentManager.getVendorList()?.vendorsList?.find {
                it.id == vendorId
            }?.legIntPurposes?.forEach { legIntPurpose ->
                ConsentManager.getVendorList()?.purposesList?.find {
                    it.id == legIntPurpose
                }?.run {
                    ConsentManager.getLegIntPurposesAccepted().add(id)
                }
            }
        }
    }

    /**
     * Builds the first list from the vendor's consent purposes. Rows follow purposesList order,
     * not the vendor's own order. Each row is switched on when its purpose is in the consented
     * set. Example: if lockedPurposesPerVendor has an entry for vendor 7 with purposes [1, 3],
     * purpose 3 gets isLocked true and isEnabled false, while purpose 2 gets the reverse. Only the
     * first lock entry for a vendor is read.
     */
    fun prepareFirstList(vendorId: Int) {
        // An unknown vendorId makes the filter reject every purpose, so the list ends up empty and
        // the section is hidden.
        val selectedVendor = ConsentManager.getVendorList()?.vendorsList?.firstOrNull { vendor -> vendor.id == vendorId }
        firstList = ConsentManager.getVendorList()?.purposesList?.filter { purpose ->
            selectedVendor?.purposes.isNullOrEmpty().not() && selectedVendor?.purposes?.contains(purpose.id) == true
        }?.map { purpose ->
            SwitchCategory(
                id = purpose.id,
                name = purpose.getTranslated(ConsentManager.getLanguage()).name ?: "",
                icon = Purpose.Icons.getIconById(purpose.id),
                isTurned = ConsentManager.getConsentedPurposes().contains(purpose.id),
                isEnabled = ConsentManager.getConfiguration()?.consentDataConfig?.lockedPurposesPerVendor?.firstOrNull { lockedPurposes ->
                    lockedPurposes.vendorId == vendorId
                }?.purposes?.contains(purpose.id) != true,
                type = 96,
                isLocked = ConsentManager.getConfiguration()?.consentDataConfig?.lockedPurposesPerVendor?.firstOrNull { lockedPurposes ->
                    lockedPurposes.vendorId == vendorId
                }?.purposes?.contains(purpose.id) == true
            )
        }?.toMutableList() ?: ArrayList()
        // The list is replaced with a new object, so the adapter must be handed the new list.
        setFirstAdapterData()
    }

    /**
     * Fills all three lists for the publisher from its purposes, legitimate-interest purposes and
     * features. Purpose rows are always enabled, and their lock flag comes from the publisher's
     * lockedPurposes; the legitimate-interest rows use the same locked set. Feature rows are shown
     * off and disabled.
     */
    fun prepareListsForPublisher() {
        if (context != null) {
            firstList = ConsentManager.getVendorList()?.purposesList?.filter {
                ConsentManager.getPublisherConfiguration()?.purposes?.isNotEmpty() == true
                        && ConsentManager.getPublisherConfiguration()?.purposes?.contains(it.id) == true
            }?.map { purpose ->
                SwitchCategory(
                    id = purpose.id,
                    name = purpose.getTranslated(ConsentManager.getLanguage()).name ?: "",
                    icon = Purpose.Icons.getIconById(purpose.id),
                    isTurned = ConsentManager.getConsentedPurposes().contains(purpose.id),
                    isEnabled = true,
                    type = 96,
                    isLocked = ConsentManager.getConfiguration()?.consentDataConfig?.publisher?.lockedPurposes?.contains(purpose.id) == true
                )
            }?.toMutableList() ?: ArrayList()
            // Each list is pushed to its adapter right after it is built, so the section
            // visibility matches the new contents before the next list is prepared.
            setFirstAdapterData()

            secondList = ConsentManager.getVendorList()?.purposesList?.filter {
                ConsentManager.getPublisherConfiguration()?.legIntPurposes?.isNotEmpty() == true
                        && ConsentManager.getPublisherConfiguration()?.legIntPurposes?.contains(it.id) == true
            }?.map { purpose ->
                SwitchCategory(
                    id = purpose.id,
                    name = purpose.getTranslated(ConsentManager.getLanguage()).name ?: "",
                    icon = Purpose.Icons.getIconById(purpose.id),
                    isTurned = ConsentManager.getLegIntPurposesAccepted().contains(purpose.id),
                    isEnabled = true,
                    type = 98,
                    isLocked = ConsentManager.getConfiguration()?.consentDataConfig?.publisher?.lockedPurposes?.contains(purpose.id) == true
                )
            }?.toMutableList() ?: ArrayList()
            setSecondAdapterData()

            // Only features are listed for the publisher; special features are not read on this
            // path.
            thirdList = ConsentManager.getVendorList()?.featuresList?.filter {
                ConsentManager.getPublisherConfiguration()?.features?.isNotEmpty() == true
                        && ConsentManager.getPublisherConfiguration()?.features?.contains(it.id) == true
            }?.map { detailedFeature ->
                SwitchCategory(
                    id = detailedFeature.id,
                    name = detailedFeature.getTranslated(ConsentManager.getLanguage()).name ?: "",
                    icon = Feature.Icons.getIconById(detailedFeature.id),
                    isTurned = false,
                    isEnabled = false,
                    type = 99
                )
            }?.toMutableList() ?: ArrayList()
            setThirdAdapterData()
        }
    }

    /**
     * Refills the second list in place: the vendor's special purposes first, as off and disabled
     * rows of type 97, then its legitimate-interest purposes as type 98 rows. Type 98 rows are on
     * when accepted and locked according to the vendor's lock entry, in the same way as
     * prepareFirstList.
     */
    fun prepareSecondList(vendorId: Int) {
        val vendor = ConsentManager.getVendorList()?.vendorsList?.firstOrNull { it.id == vendorId }
        secondList.clear()
        secondList.addAll(ConsentManager.getVendorList()?.specialPurposesList?.filter {
            vendor?.specialPurposes.isNullOrEmpty().not() && vendor?.specialPurposes?.contains(it.id) == true
        }?.map { purpose ->
            SwitchCategory(
                id = purpose.id,
                name = purpose.getTranslated(ConsentManager.getLanguage()).name ?: "",
                icon = SpecialPurpose.Icons.getIconById(purpose.id),
                isTurned = false,
                isEnabled = false,
                type = 97
            )
        }?.toMutableList() ?: ArrayList())

        // The legitimate-interest rows are appended after the special purposes, so positions in
        // this list start with all special purposes.
        secondList.addAll(
            ConsentManager.getVendorList()?.purposesList?.filter {
                vendor?.legIntPurposes.isNullOrEmpty().not() && vendor?.legIntPurposes?.contains(it.id) == true
            }?.map { purpose ->
                SwitchCategory(
                    id = purpose.id,
                    name = purpose.getTranslated(ConsentManager.getLanguage()).name ?: "",
                    icon = Purpose.Icons.getIconById(purpose.id),
                    isTurned = ConsentManager.getLegIntPurposesAccepted().contains(purpose.id),
                    isEnabled = ConsentManager.getConfiguration()?.consentDataConfig?.lockedPurposesPerVendor?.firstOrNull { lockedPurposes ->
                        lockedPurposes.vendorId == vendorId
                    }?.purposes?.contains(purpose.id) != true,
                    isLocked = ConsentManager.getConfiguration()?.consentDataConfig?.lockedPurposesPerVendor?.firstOrNull { lockedPurposes ->
                        lockedPurposes.vendorId == vendorId
                    }?.purposes?.contains(purpose.id) == true,
                    type = 98
                )
            }?.toMutableList() ?: ArrayList()
        )
        // setSecondAdapterData shows the legitimate-interest label only when a type 98 row exists.
        // A vendor with only special purposes therefore shows the section header without that
        // label.
        setSecondAdapterData()
    }

    /**
     * Refills the third list in place: features as off and disabled type 99 rows, then special
     * features as enabled type 100 rows. A special feature row is on when its id is among
     * ConsentManager's consented special features.
     */
    fun prepareThirdList(vendorId: Int) {
        val vendor = ConsentManager.getVendorList()?.vendorsList?.firstOrNull { it.id == vendorId }
        thirdList.clear()
        thirdList.addAll(ConsentManager.getVendorList()?.featuresList?.filter {
            // The explicit null check makes an unknown vendor produce an empty list, which hides
            // the third section.
            vendor != null && vendor.features.isNullOrEmpty().not() && vendor.features?.contains(it.id) == true
        }?.map { feature ->
            SwitchCategory(
                id = feature.id,
                name = feature.getTranslated(ConsentManager.getLanguage()).name ?: "",
                icon = Feature.Icons.getIconById(feature.id),
                isTurned = false,
                isEnabled = false,
                type = 99
            )
        }?.toMutableList() ?: ArrayList())

        thirdList.addAll(
            ConsentManager.getVendorList()?.specialFeaturesList?.filter {
                vendor != null && vendor.specialFeatures.isNullOrEmpty().not() && vendor.specialFeatures?.contains(it.id) == true
            }?.map { specialFeature ->
                SwitchCategory(
                    id = specialFeature.id,
                    name = specialFeature.getTranslated(ConsentManager.getLanguage()).name ?: "",
                    icon = SpecialFeature.Icons.getIconById(specialFeature.id),
                    isTurned = ConsentManager.getConsentedSpecialFeatures().contains(specialFeature.id),
                    isEnabled = true,
                    type = 100
                )
            }?.toMutableList() ?: ArrayList()
        )
        setThirdAdapterData()
    }

    /**
     * Resets the disclosure section and starts an asynchronous disclosure load. The header is
     * shown only for vendors with a non-blank deviceStorageDisclosureUrl, and the list and empty
     * message start hidden. If the vendor is null, no load starts and disclosureLoaded stays
     * false.
     */
    private fun setDisclosureData(vendor: Vendor?){
        view?.findViewById<View>(R.id.tvVdDisclosureExpandableTitle)!!.visibility = if (vendor?.deviceStorageDisclosureUrl.isNullOrBlank().not()) View.VISIBLE else View.GONE
        view?.findViewById<RecyclerView>(R.id.rvVdDisclosure)!!.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.visibility = View.GONE

        disclosureLoaded = false
        // The callback may arrive after the user has tapped the header. In that case the header
        // handler has already shown the progress bar, and the callback replaces it with the
        // content.
        vendor?.getDisclosures(object : LRVendorDisclosuresCallback {
            override fun invoke(disclosures: List<Disclosure>) {
                disclosureLoaded = true
                disclosuresList = disclosures
                if (disclosures.isNotEmpty()) {
                    // A visible progress bar means the user expanded the section while loading.
                    // The list was hidden at the start of setDisclosureData, so the flip turns it
                    // visible. If the bar is not visible, only the adapter is filled and the
                    // section stays collapsed until the next tap.
                    if (view?.findViewById<ProgressBar>(R.id.pbDisclosure)?.visibility == View.VISIBLE) {
                        view?.findViewById<ProgressBar>(R.id.pbDisclosure)?.visibility = View.GONE
                        view?.findViewById<RecyclerView>(R.id.rvVdDisclosure)?.visibility = if(view?.findViewById<RecyclerView>(R.id.rvVdDisclosure)?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.visibility = View.GONE
                    }
                    // The adapter is filled whether or not the section is expanded, so a later tap
                    // can show the data at once.
                    disclosureAdapter?.setDisclosures(disclosures)
                } else {
                    // With no disclosures the empty message takes the list's place, using the same
                    // visible-progress check.
                    if (view?.findViewById<ProgressBar>(R.id.pbDisclosure)?.visibility == View.VISIBLE) {
                        view?.findViewById<ProgressBar>(R.id.pbDisclosure)?.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.visibility = if(view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        view?.findViewById<RecyclerView>(R.id.rvVdDisclosure)?.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Builds the disclosure summary. It starts with the non-cookie-access text chosen by
     * usesNonCookieAccess; null picks the "true" text. If cookieMaxAgeSeconds is positive, a
     * second line follows with the localized label and the duration from TimeFormatter. Example:
     * with 86400 seconds, the text is the access sentence, a space, a newline, the label, the
     * formatted value and a period.
     */
    private fun setDisclosureDescription(vendor: Vendor?, lang: LangLocalization) {
        view?.findViewById<TextView>(R.id.tvVdDisclosureDesc)!!.visibility = View.VISIBLE
        // Language tags are parsed with Locale.forLanguageTag on API 21 and above; older devices
        // fall back to English.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Locale.forLanguageTag(ConsentManager.getLanguage())
        } else {
            Locale.ENGLISH
        }

        // Zero or negative ages, and a null age, produce an empty suffix, so only the access
        // sentence and its trailing space remain.
        val prependedText = vendor?.cookieMaxAgeSeconds?.takeIf { it > 0 }?.let { cookieMaxAgeSeconds ->
            val days = TimeFormatter(locale).format(cookieMaxAgeSeconds)
            "\n${lang.cookieMaxAgeSeconds} $days."
        }.orEmpty()
        view?.findViewById<TextView>(R.id.tvVdDisclosureDesc)!!.text = "${
            if (vendor?.usesNonCookieAccess != false) lang.usesNonCookieAccessTrue else lang.usesNonCookieAccessFalse
        } $prependedText"
    }

    /**
     * Shows the first section header and the consent label only when the list has rows.
     * setPurposeSwitch also writes the consent label's visibility, so whichever runs last decides
     * it.
     */
    private fun setFirstAdapterData() {
        val visibility = if (firstList.isEmpty()) View.GONE else View.VISIBLE
        view?.findViewById<View>(R.id.pmVdFirstExpandableTitle)?.visibility = visibility
        view?.findViewById<TextView>(R.id.pmVdVendorConsentTv)?.visibility = visibility
        firstAdapter?.setItems(firstList)
    }

    /**
     * A locked switch is replaced by the always-on label even when isVisible is false. The
     * legitimate-interest label itself follows only isVisible. An unlocked switch gets the new
     * checked state, which goes through its change listener once applyVariables has attached one.
     */
    private fun setLegIntSwitch(isChecked: Boolean, isVisible: Boolean, isLocked: Boolean) {
        view?.findViewById<TextView>(R.id.pmVdLegitimeInterestTv)?.visibility =
            if (isVisible) View.VISIBLE else View.GONE
        if (isLocked) {
            view?.findViewById<SwitchCompat>(R.id.svVendorLegitimateInterest)?.visibility =
                View.GONE
            view?.findViewById<TextView>(R.id.tvLegIntAlwaysOn)?.visibility =
                View.VISIBLE
        } else {
            view?.findViewById<SwitchCompat>(R.id.svVendorLegitimateInterest)?.visibility =
                if(isVisible) View.VISIBLE else View.GONE
            view?.findViewById<SwitchCompat>(R.id.svVendorLegitimateInterest)?.isChecked =
                isChecked
            view?.findViewById<TextView>(R.id.tvLegIntAlwaysOn)?.visibility =
                View.GONE
        }
    }

    /**
     * Non-custom vendors have their name formatted through the asterisk string resource; the
     * publisher path passes isCustom true, so its name is shown unchanged. The name view also acts
     * as the back button, so it gets the localized back description.
     */
    private fun setNameAndPolicy(name: String?, isCustom: Boolean, policy: String?) {
        view?.findViewById<TextView>(R.id.pmVdNameTv)?.text = if (!isCustom) getString(R.string.asterisk, name) else name
        view?.findViewById<TextView>(R.id.pmVdNameTv)?.contentDescription = ConsentManager.getLocalization()?.accessibilityBack.orEmpty()
        view?.findViewById<TextView>(R.id.pmVdViewPrivacyPolicyLink)?.setOnClickListener {
            // The policy URL is passed to WebViewScreen under the "privacy_url" extra and can be
            // null.
            val intent = Intent(activity, WebViewScreen::class.java)
            intent.putExtra("privacy_url", policy)
            startActivity(intent)
        }
    }

    /**
     * Same rules as setLegIntSwitch but for the consent switch and its always-on label. Here the
     * checked state is set before the visibility.
     */
    private fun setPurposeSwitch(isChecked: Boolean, isVisible: Boolean, isLocked: Boolean) {
        view?.findViewById<TextView>(R.id.pmVdVendorConsentTv)?.visibility =
            if (isVisible) View.VISIBLE else View.GONE
        if (isLocked) {
            view?.findViewById<SwitchCompat>(R.id.svVendorConsent)?.visibility =
                View.GONE
            view?.findViewById<TextView>(R.id.tvPurposeAlwaysOn)?.visibility =
                View.VISIBLE
        } else {
            view?.findViewById<SwitchCompat>(R.id.svVendorConsent)?.isChecked =
                isChecked
            view?.findViewById<SwitchCompat>(R.id.svVendorConsent)?.visibility =
                if(isVisible) View.VISIBLE else View.GONE
            view?.findViewById<TextView>(R.id.tvPurposeAlwaysOn)?.visibility = View.GONE
        }
    }

    /**
     * Hides the label and header when the list is empty. Otherwise the legitimate-interest label
     * is shown only if some row has type 98. This also writes the label that setLegIntSwitch sets,
     * so the call order in setData decides which value stays.
     */
    private fun setSecondAdapterData() {
        if (secondList.isEmpty()) {
            view?.findViewById<TextView>(R.id.pmVdLegitimeInterestTv)?.visibility =
                View.GONE
            view?.findViewById<View>(R.id.pmVdSecondExpandableTitle)?.visibility =
                View.GONE
        } else {
            view?.findViewById<TextView>(R.id.pmVdLegitimeInterestTv)?.visibility =
                if (secondList.find { secondListItem -> secondListItem.type == 98 } != null) View.VISIBLE else View.GONE
            view?.findViewById<View>(R.id.pmVdSecondExpandableTitle)?.visibility =
                View.VISIBLE
        }

        secondAdapter?.setItems(secondList)
    }

    /**
     * Reads all six publisher flags from ConsentManager and applies them to the two switches.
     */
    private fun setSwitchesForPublisher() {
        val purposeIsVisible: Boolean = ConsentManager.isPublisherPurposeShown()
        val legIntIsVisible: Boolean = ConsentManager.isPublisherLegIntShown()
        val purposeLocked: Boolean = ConsentManager.isPublisherPurposeLocked()
        val legIntIslocked: Boolean = ConsentManager.isPublisherLegIntLocked()
        val purposeIsChecked: Boolean = ConsentManager.isPublisherPurposeAccepted()
        val legIntIsChecked: Boolean = ConsentManager.isPublisherLegIntAccepted()
        setPurposeSwitch(purposeIsChecked, purposeIsVisible, purposeLocked)
        setLegIntSwitch(legIntIsChecked, legIntIsVisible, legIntIslocked)
    }

    /**
     * Visibility and lock come from the given vendor, but the checked state is looked up by
     * itemId. setData sets itemId before calling this, so the two ids agree.
     */
    private fun setSwitchesForVendor(it: Vendor) {
        val showPurposeSwitch: Boolean = ConsentManager.isVendorPurposeShown(it)
        val showLegIntSwitch: Boolean = ConsentManager.isVendorLegIntShown(it)
        val purposeLocked: Boolean = ConsentManager.isVendorPurposeLocked(it.id)
        val legIntIslocked: Boolean = ConsentManager.isVendorLegIntLocked(it.id)
        val purposeChecked: Boolean = ConsentManager.getVendorConsents().contains(itemId)
        val legIntChecked: Boolean = ConsentManager.getVendorLegIntAccepted().contains(itemId)
        setPurposeSwitch(purposeChecked, showPurposeSwitch, purposeLocked)
        setLegIntSwitch(legIntChecked, showLegIntSwitch, legIntIslocked)
    }

    /**
     * Hides the third section header when the list is empty and refreshes the adapter.
     */
    private fun setThirdAdapterData() {
        view?.findViewById<View>(R.id.pmVdThirdExpandableTitle)?.visibility =
            if (thirdList.isEmpty()) View.GONE else View.VISIBLE
        thirdAdapter?.setItems(thirdList)
    }

    /**
     * Creates the adapters with the configured colour and fonts, attaches them to their
     * RecyclerViews and installs all click handlers. The adapters are created only when a context
     * is present, but the click handlers are installed either way. The first setItems calls may
     * pass empty lists when setData has not run yet.
     */
    private fun setupUi() {
        if (context != null) {
            firstAdapter = SwitchCategoryAdapter(
                listener = this,
                fontColor = ConsentManager.getUiConfig()?.paragraphFontColor,
                androidRegularFontName = ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                    ?: "",
                androidBoldFontName = ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                    ?: "",
            )
            secondAdapter = SwitchCategoryAdapter(
                listener = this,
                fontColor = ConsentManager.getUiConfig()?.paragraphFontColor,
                androidRegularFontName = ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                    ?: "",
                androidBoldFontName = ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                    ?: "",
            )
            thirdAdapter = SwitchCategoryAdapter(
                listener = this,
                fontColor = ConsentManager.getUiConfig()?.paragraphFontColor,
                androidRegularFontName = ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                    ?: "",
                androidBoldFontName = ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                    ?: "",
            )
            disclosureAdapter = DisclosureAdapter(
                ConsentManager.getUiConfig()?.paragraphFontColor,
                ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                    ?: "",
                ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                    ?: "",
                ConsentManager.getUiConfig()?.secondaryBackgroundColor,
                ConsentManager.getLocalization(),
                ConsentManager.getLanguage()
            )

            // Nested scrolling is turned off on each list and fixed size is not assumed, which
            // lets these lists grow with their contents inside the outer layout.
            view?.findViewById<RecyclerView>(R.id.rvVdDisclosure)?.run {
                setHasFixedSize(false)
                this.isNestedScrollingEnabled = false
                adapter = disclosureAdapter
            }
            view?.findViewById<RecyclerView>(R.id.pmVdFirstRv)?.adapter = firstAdapter
            view?.findViewById<RecyclerView>(R.id.pmVdFirstRv)?.setHasFixedSize(false)
            view?.findViewById<RecyclerView>(R.id.pmVdFirstRv)?.isNestedScrollingEnabled = false
            firstAdapter?.setItems(firstList)

            view?.findViewById<RecyclerView>(R.id.pmVdSecondRv)?.adapter = secondAdapter
            view?.findViewById<RecyclerView>(R.id.pmVdSecondRv)?.setHasFixedSize(false)
            view?.findViewById<RecyclerView>(R.id.pmVdSecondRv)?.isNestedScrollingEnabled = false
            secondAdapter?.setItems(secondList)

            view?.findViewById<RecyclerView>(R.id.pmVdThirdRv)?.adapter = thirdAdapter
            view?.findViewById<RecyclerView>(R.id.pmVdThirdRv)?.setHasFixedSize(false)
            view?.findViewById<RecyclerView>(R.id.pmVdThirdRv)?.isNestedScrollingEnabled = false
            thirdAdapter?.setItems(thirdList)
        }

        // Tapping the vendor name acts as back navigation for the host activity.
        view?.findViewById<TextView>(R.id.pmVdNameTv)!!.setOnClickListener {
            activity?.onBackPressed()
        }

        // Before the load finishes, a tap only shows the progress bar, which setDisclosureData's
        // callback treats as a request to expand. After loading, each tap toggles either the list
        // or the empty message and keeps the other hidden.
        view?.findViewById<View>(R.id.tvVdDisclosureExpandableTitle)?.setOnClickListener {
            if (disclosureLoaded) {
                view?.findViewById<ProgressBar>(R.id.pbDisclosure)?.visibility = View.GONE
                if (!disclosuresList.isNullOrEmpty()) {
                    view?.findViewById<RecyclerView>(R.id.rvVdDisclosure)?.visibility = if(view?.findViewById<RecyclerView>(R.id.rvVdDisclosure)?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.visibility = View.GONE
                } else {
                    view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.visibility = if(view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    view?.findViewById<RecyclerView>(R.id.rvVdDisclosure)?.visibility = View.GONE
                }
            } else {
                view?.findViewById<ProgressBar>(R.id.pbDisclosure)?.visibility = View.VISIBLE
            }
        }

        // Each section header toggles its own list between VISIBLE and GONE.
        view?.findViewById<View>(R.id.pmVdFirstExpandableTitle)?.setOnClickListener {
            view?.findViewById<RecyclerView>(R.id.pmVdFirstRv)?.visibility = if(view?.findViewById<RecyclerView>(R.id.pmVdFirstRv)?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        view?.findViewById<View>(R.id.pmVdSecondExpandableTitle)?.setOnClickListener {
            view?.findViewById<RecyclerView>(R.id.pmVdSecondRv)?.visibility = if(view?.findViewById<RecyclerView>(R.id.pmVdSecondRv)?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        view?.findViewById<View>(R.id.pmVdThirdExpandableTitle)?.setOnClickListener {
            view?.findViewById<RecyclerView>(R.id.pmVdThirdRv)?.visibility = if(view?.findViewById<RecyclerView>(R.id.pmVdThirdRv)?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Shows or hides the whole disclosure block at once. The publisher and vendors without cookie
     * data call it with GONE.
     */
    private fun toggleDisclosure(visibility: Int) {
        view?.findViewById<RecyclerView>(R.id.rvVdDisclosure)?.visibility = visibility
        view?.findViewById<View>(R.id.tvVdDisclosureExpandableTitle)?.visibility = visibility
        view?.findViewById<TextView>(R.id.tvVdDisclosureDesc)?.visibility = visibility
        view?.findViewById<TextView>(R.id.tvVdDisclosureEmptyListMessage)?.visibility = visibility
    }

    /**
     * The layout that every view lookup in this class reads from.
     */
    override fun getLayout(): Int {
        return R.layout.lr_privacy_manager_fragment_vendors_details
    }

    /**
     * Forwards to the callback from getPurposeVendorCallback, with the arguments reordered to item
     * id, type, position.
     */
    override fun onItemNameClicked(position: Int, type: Int, itemId: Int) {
        getPurposeVendorCallback().showItemDetails(itemId, type, position)
    }

    /**
     * Flips only the local isTurned flag of the row at the given position and hands the list back
     * to its adapter. The type code decides which list is indexed, so position must be an index
     * within that list. Example: a tap on row 1 with type 98 flips secondList[1].
     */
    override fun onSwitchItemClicked(position: Int, type: Int, itemId: Int) {
        when (type) {
            96, 97 -> {
                firstList[position].isTurned = !firstList[position].isTurned
                firstAdapter?.setItems(firstList)
            }
            98 -> {
                secondList[position].isTurned = !secondList[position].isTurned
                secondAdapter?.setItems(secondList)
            }
            99, 100 -> {
                thirdList[position].isTurned = !thirdList[position].isTurned
                thirdAdapter?.setItems(thirdList)
            }
        }
    }

    /**
     * setupUi runs before applyVariables, so the click handlers and adapters exist before the
     * switches are styled. applyVariables reads itemId, which is still -1 if setData has not yet
     * been called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        applyVariables()
    }
    /**
     * Entry point from the host. It stores the id and position, then fills either the publisher
     * view (id -5) or the view for the matching vendor. If a vendor id is not found, only the
     * titles are filled and the disclosure block is hidden.
     */
    fun setData(id: Int, position: Int?) {
        if (context != null) {
            itemId = id
            itemPosition = position ?: -1
            // The publisher has no disclosures, so that block is hidden. Its name is shown without
            // the asterisk, and its switches are set before its lists.
            if (id == -5) {
                toggleDisclosure(View.GONE)
                ConsentManager.getLocalization()?.run {
                    view?.findViewById<TextView>(R.id.pmTitleTv)?.text = publisherDetailsTitle ?: ""
                    // When no description is configured, the HTML break-point string plus
                    // legitimateInterestNote is used instead. LinkMovementMethod makes links
                    // inside the formatted text clickable.
                    view?.findViewById<TextView>(R.id.pmTitleDescTv)?.text = HtmlFormatter.format(publisherDetailsDescription ?: (getString(R.string.html_break_point) + legitimateInterestNote))
                    view?.findViewById<TextView>(R.id.pmTitleDescTv)?.movementMethod = LinkMovementMethod.getInstance()
                }
                ConsentManager.getConfiguration()?.consentDataConfig?.publisher?.run {
                    setNameAndPolicy(name ?: "", true, policyUrl)
                }

                setSwitchesForPublisher()

                prepareListsForPublisher()
            } else {
                val vendor = ConsentManager.getVendorList()?.vendorsList?.firstOrNull { it.id == id }
                ConsentManager.getLocalization()?.run {
                    view?.findViewById<TextView>(R.id.pmTitleTv)?.text = vendorsDetailsTitle ?: ""
                    view?.findViewById<TextView>(R.id.pmTitleDescTv)?.text = HtmlFormatter.format(vendorsDetailsDescription ?: (getString(R.string.html_break_point) + legitimateInterestNote))
                    view?.findViewById<TextView>(R.id.pmTitleDescTv)?.movementMethod = LinkMovementMethod.getInstance()

                    // Disclosures are shown only when both cookieMaxAgeSeconds and
                    // usesNonCookieAccess are present; a missing value, or a vendor that is not
                    // found, hides the whole block.
                    if (vendor?.cookieMaxAgeSeconds == null || vendor.usesNonCookieAccess == null) {
                        toggleDisclosure(View.GONE)
                    } else {
                        setDisclosureDescription(vendor, this)
                        setDisclosureData(vendor)
                    }
                }

                vendor?.run {
                    setNameAndPolicy(name, vendor.isCustom, vendor.policyUrl)
                    // The lists are prepared before the switches, so the label visibility set by
                    // setSwitchesForVendor is the value that stays.
                    prepareFirstList(id)
                    prepareSecondList(id)
                    prepareThirdList(id)
                    itemType = 101
                    val showConsent: Boolean = ConsentManager.getVendorConsents().contains(id)
                    setSwitchesForVendor(this)
                }
            }
        } else {
            // Without a context the call is retried after 100 ms, and it keeps retrying until the
            // fragment is attached.
            Handler().postDelayed({ setData(id, position) }, 100L)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
