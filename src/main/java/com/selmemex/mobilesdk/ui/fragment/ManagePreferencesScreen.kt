/*
 * Hosts a two-page pager of consent preferences, with purposes at page 0 and vendors at page 1. It
 * has two clickable tabs and an indicator bar that slides under the tab matching the page. On view
 * creation it first styles and labels the tabs from ConsentManager's UI config, localization and
 * configuration, then builds the pager adapter and both child screens. The public methods route
 * detail navigation, back handling and accept notifications to a child screen, which they fetch
 * from the adapter by page index. A purpose-details request that arrives before the view exists is
 * stored in purposeDetails and replayed at the end of setupUi.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.selmemex.mobilesdk.R
import core.ConsentManager
import kotlinx.android.synthetic.main.lr_privacy_manager_fragment_manage_preferences.*
import adapters.TabsPagerAdapter
import styling.applyAccentFontColor
import styling.applyBackgroundColor
import styling.applyBoldFontName
import styling.applyParagraphFontColor

internal class ManagePreferencesScreen : BaseFragment() {

    /**
     * Created in setupUi and null until then, so every adapter lookup made before the view is
     * built does nothing.
     */
    private var adapter: TabsPagerAdapter? = null

    /**
     * Holds the child screens in page order. Index 0 must be the purposes screen and index 1 the
     * vendors screen, because the notify methods cast getFragment(0) and getFragment(1) to those
     * types.
     */
    private val fragmentList = mutableListOf<BaseFragment>()

    /**
     * Arguments of a purpose-details request, saved so it can be replayed once the pager exists.
     */
    private data class PurposeDetails(
        val id: Int,
        val listOf: Int,
        val position: Int
    )

    /**
     * Set by waitAndGoToPurposeDetails when the pager is missing, and cleared by
     * goToPurposeDetails.
     */
    private var purposeDetails: PurposeDetails? = null

    /**
     * Each block is skipped when ConsentManager returns null for its source, which leaves the
     * layout's own styling and text in place.
     */
    private fun applyVariables() {
        ConsentManager.getUiConfig()?.let { uiConfig ->
            pmMpTabLayout?.let {
                applyBackgroundColor(it, uiConfig.backgroundColor)
            }
            // Tabs
            pmVendorTab?.let {
                applyParagraphFontColor(it, uiConfig.paragraphFontColor)
            }
            pmVendorTab?.let {
                applyAccentFontColor(it, uiConfig.accentFontColor)
            }
            pmPurposeTab?.let {
                applyParagraphFontColor(it, uiConfig.paragraphFontColor)
            }
            pmPurposeTab?.let {
                applyAccentFontColor(it, uiConfig.accentFontColor)
            }
            // Tab indicator
            pmTabIndicator?.let {
                applyBackgroundColor(it, uiConfig.accentFontColor)
            }
        }

        ConsentManager.getLangLocalization()?.let { langLocalization ->
            pmPurposeTab?.let {
                it.text = langLocalization.purposes
            }
            pmPurposeTab?.let {
                // Falls back to an empty string when the localization has no accessibility text.
                it.contentDescription = langLocalization.accessibilityPurposeList.orEmpty()
            }
            pmVendorTab?.let {
                it.text = langLocalization.vendors
            }
            pmVendorTab?.let {
                it.contentDescription = langLocalization.accessibilityVendorList.orEmpty()
            }
        }
        ConsentManager.getConfiguration()?.let { config ->
            config.uiConfig?.globalUiConfig?.let { globalUiConfig ->
                pmPurposeTab?.let {
                    // With no custom font configured, the bold font name passed on is an empty
                    // string.
                    applyBoldFontName(it, globalUiConfig.androidCustomFont?.androidBoldFontName.orEmpty())
                }
                pmVendorTab?.let {
                    applyBoldFontName(it, globalUiConfig.androidCustomFont?.androidBoldFontName.orEmpty())
                }
            }
        }
    }

    /**
     * Animates the indicator's x to the tab's x over 100 ms. view.x is measured relative to the
     * tab's parent, so the indicator lines up only if it shares that parent.
     */
    private fun selectTab(view: View) {
        val indicatorAnim = ObjectAnimator.ofFloat(
            pmTabIndicator,
            "x", view.x
        )
        indicatorAnim.duration = 100
        indicatorAnim.start()
    }

    private fun setupUi() {
        vpManagePreferences?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // ViewPager passes the left-most visible page here. During a swipe from page 0 to
                // 1, position stays 0 and the indicator keeps to the purposes tab until page 1
                // settles. A swipe back reports 0 as soon as page 0 shows. This fires on every
                // scroll step, restarting the animation each time.
                when (position) {
                    0 -> if (pmPurposeTab != null) {
                        selectTab(pmPurposeTab)
                    }
                    1 -> if (pmVendorTab != null) {
                        selectTab(pmVendorTab)
                    }
                }
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // The adapter is attached before its fragments are supplied. Clearing fragmentList first
        // stops a recreated view from appending a second pair of screens.
        adapter = TabsPagerAdapter(
            requireFragmentManager()
        )
        vpManagePreferences?.adapter = adapter
        fragmentList.clear()
        fragmentList.add(PurposesParentScreen())

        fragmentList.add(VendorsParentScreen())
        adapter?.setFragments(fragmentList)

        pmPurposeTab?.apply {
            setOnClickListener {
                // setCurrentItem without smooth scroll updates currentItem at once, so the lookup
                // that follows finds the purposes screen, which then gets startingState.
                vpManagePreferences
                    ?.setCurrentItem(0)
                (adapter?.getFragment(
                    vpManagePreferences
                        ?.currentItem
                        ?: 0
                ) as? PurposesParentScreen)?.startingState()
            }
        }
        pmVendorTab?.apply {
            setOnClickListener {
                // Same pattern as the purposes tab, for page 1 and the vendors screen.
                vpManagePreferences
                    ?.setCurrentItem(1)
                (adapter?.getFragment(
                    vpManagePreferences
                        ?.currentItem
                        ?: 1
                ) as? VendorsParentScreen)?.startingState()
            }
        }

        // Replayed last, after the adapter holds both screens, so the child lookup in
        // goToPurposeDetails can find its target.
        purposeDetails?.let {
            goToPurposeDetails(it.id, it.listOf, it.position)
        }
    }

    /**
     * Forwards the request to the child screen on the current page. It then moves the indicator to
     * the purposes tab whatever the page, and drops any pending request. If the pager is missing,
     * currentItem is null, neither branch matches, and only the clearing takes effect.
     */
    fun goToPurposeDetails(purposeId: Int, listOf: Int, position: Int) {
        if (vpManagePreferences?.currentItem == 0) {
            (adapter?.getFragment(
                vpManagePreferences?.currentItem ?: 0
            ) as? PurposesParentScreen)?.goToPurposeDetails(purposeId, listOf, position)
        } else if (vpManagePreferences?.currentItem == 1) {
            (adapter?.getFragment(
                vpManagePreferences?.currentItem ?: 1
            ) as? VendorsParentScreen)?.goToPurposeDetails(purposeId, listOf, position)
        }
        if (pmPurposeTab != null) {
            selectTab(pmPurposeTab)
        }
        purposeDetails = null
    }

    fun goToVendorDetails(vendorId: Int, listOf: Int) {
        // Unlike goToPurposeDetails, any value other than 0 goes to the vendors branch, including
        // a missing pager.
        if (vpManagePreferences?.currentItem == 0) {
            (adapter?.getFragment(
                vpManagePreferences?.currentItem ?: 0
            ) as? PurposesParentScreen)?.goToVendorDetails(vendorId, listOf)
        } else {
            (adapter?.getFragment(
                vpManagePreferences?.currentItem ?: 1
            ) as? VendorsParentScreen)?.goToVendorDetails(vendorId, listOf)
        }
        selectTab(pmVendorTab)
    }

    /**
     * The notify methods address fixed pages rather than the current one, so each list is updated
     * even while the other page is showing.
     */
    fun onVendorAcceptedNotifyPurposeListScreen(purposeId: Int?) {
        (adapter?.getFragment(0) as? PurposesParentScreen)?.onVendorAcceptedNotifyPurposeListScreen(
            purposeId
        )
    }

    fun onPurposeAcceptedNotifyPurposeListScreen(vendorId: Int?, purposeId: Int?) {
        (adapter?.getFragment(0) as? PurposesParentScreen)?.onPurposeAcceptedNotifyPurposeListScreen(
            vendorId,
            purposeId
        )
    }

    fun onPurposeAcceptedNotifyVendorListScreen(vendorId: Int?, purposeId: Int?) {
        (adapter?.getFragment(1) as? VendorsParentScreen)?.onPurposeAcceptedNotifyVendorListScreen(vendorId, purposeId)
    }

    fun onVendorAcceptedNotifyVendorListScreen(purposeId: Int?) {
        (adapter?.getFragment(1) as? VendorsParentScreen)?.onVendorAcceptedNotifyVendorListScreen(
            purposeId
        )
    }

    /**
     * Switches the pager to the given page with a smooth scroll
     * @param changeToPurposesTab index of the page to show
     */
    fun changeSide(changeToPurposesTab: Int) {
        // The smooth scroll fires onPageScrolled repeatedly, and that moves the indicator along
        // with the page.
        vpManagePreferences
            ?.setCurrentItem(changeToPurposesTab, true)
    }

    fun getCurrentPage(): Int {
        // Returns 0 when the view has not been created.
        return vpManagePreferences?.currentItem ?: 0
    }

    /**
     * Moves the tab indicator to the purposes or the vendors tab
     * @param isPurposeTab <code>true</code> for the purposes tab, <code>false</code> for the vendors tab
     */
    fun setTabIndicator(isPurposeTab: Boolean) {
        val tabToBeSelected = if (isPurposeTab)
            pmPurposeTab
        else
            pmVendorTab
        this.selectTab(tabToBeSelected)
    }

    fun waitAndGoToPurposeDetails(purposeId: Int, listOf: Int, position: Int) {
        // Only the latest deferred request is kept, because a second call before the view exists
        // overwrites purposeDetails.
        if (vpManagePreferences != null) {
            goToPurposeDetails(purposeId, listOf, position)
        } else {
            purposeDetails = PurposeDetails(purposeId, listOf, position)
        }
    }

    /**
     * Asks the purposes screen on the current page to go back from its details view
     * @return the result of that screen's goBackFromDetails,<br><code>false</code> if the current page is not the purposes screen
     */
    fun goBackToPurposeList(): Boolean {
        // The lookup uses the current page, so on the vendors page the cast yields null and the
        // method returns false.
        val purposesParentScreen = adapter?.getFragment(
            vpManagePreferences?.currentItem ?: 0
        ) as? PurposesParentScreen
        return purposesParentScreen?.goBackFromDetails() ?: false
    }

    /**
     * Asks the vendors screen on the current page to go back from its details view
     * @return the result of that screen's goBackFromDetails,<br><code>false</code> if the current page is not the vendors screen
     */
    fun goBackToVendorList(): Boolean {
        val vendorsParentScreen = adapter?.getFragment(
            vpManagePreferences?.currentItem ?: 1
        ) as? VendorsParentScreen
        return vendorsParentScreen?.goBackFromDetails() ?: false
    }

    /**
     * The synthetic view references used throughout come from this layout.
     */
    override fun getLayout(): Int = R.layout.lr_privacy_manager_fragment_manage_preferences

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling runs before setupUi. setupUi has to run here, once the view exists, because it
        // builds the adapter and replays any pending purposeDetails request.
        applyVariables()
        setupUi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
