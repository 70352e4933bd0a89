package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import navigation.FragNavSwitchController
import navigation.FragNavTransactionOptions
import tabhistory.TabSwitchHistoryStrategy
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.configuration.NavPairs
import com.ncapdevi.fragnav.FragNavController
import collectionutils.listOfItems

/**
 * The PurposesParentScreen class represents the parent screen for managing user purposes.
 * It extends BaseFragment and implements FragNavController.RootFragmentListener to handle navigation.
 * This class maintains references to child fragments and manages the navigation flow.
 */
internal class PurposesParentScreen : BaseFragment(), FragNavController.RootFragmentListener {
    private var navController: FragNavController? = null
    /**
     * currentTab counts navigation depth, not the tab index: 0 is the list, odd depths show
     * purpose details and even depths above 0 show vendor details.
     */
    private var currentTab = 0
    /**
     * Keyed by depth so that going back can restore the arguments of the screen one level down.
     */
    private val mapOfIds: MutableMap<Int, NavPairs> = mutableMapOf()
    /**
     * Holds a request that arrived before navController existed; replayed once in setupNavigation.
     */
    private var purposeDetails: PurposeDetails? = null
    private data class PurposeDetails(
        val id: Int,
        val listOf: Int,
        val position: Int
    )
    override val layout: Int = R.layout.lr_privacy_manager_fragment_with_frame

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigation(savedInstanceState)
    }

    // Configure navigation controller and handle any pending purpose details
    private fun setupNavigation(savedInstanceState: Bundle?) {
        navController = FragNavController(childFragmentManager, R.id.pmFrameContainer).apply {
            this.rootFragmentListener = this@PurposesParentScreen
            this.defaultTransactionOptions = FragNavTransactionOptions.newBuilder().build()
            // Hide strategy value is passed as a raw number to FragNavController.
            this.fragmentHideStrategy = 2
            // The callback captures navController by reference, so calls during construction see
            // null and are ignored.
            this.navigationStrategy = TabSwitchHistoryStrategy(object : FragNavSwitchController {
                override fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?) {
                    // navController may still be null here
                    navController?.switchTab(index)
                }
            })
        }
        // Initialization must precede the pending-details replay, since goToPurposeDetails only
        // switches tabs when navController is non-null.
        navController?.initialize(0, savedInstanceState)
        // Handle pending purpose details if they were set before navController was ready
        purposeDetails?.let { details ->
            goToPurposeDetails(details.id, details.listOf, details.position)
        }
    }

    // Create and return the list of root fragments
    private fun getRootFragments(): List<Fragment> = listOfItems(
        PurposesListScreen(),
        PurposeDetailsScreen(),
        VendorsDetailsScreen()
    )

    /**
     * A new fragment set is created on each call; index must be 0..2 to match
     * numberOfRootFragments.
     */
    override fun getRootFragment(index: Int): Fragment = getRootFragments()[index]

    override val numberOfRootFragments: Int
        get() = 3

    // Navigate back from details screens and return whether back navigation was handled
    fun goBackFromDetails(): Boolean {
        var hasGoneBack = false
        // Depth 1 returns to the list and reports false even though it navigated, so the caller
        // still treats back as unhandled.
        if (currentTab == 1) {
            currentTab--
            this.navController?.switchTab(0)
            purposeVendorCallback.onScreenChanged(true)
            return false
        } else if (currentTab > 1) {
            // At depth 2 or more, parity picks the screen being returned to: even depth goes back
            // to purpose details, odd depth to vendor details. For example depth 4 to 3 shows
            // purpose details with mapOfIds[3].
            when (currentTab % 2) {
                0 -> {
                    // From vendor screen going back to purpose details
                    currentTab -= 1
                    this.navController?.switchTab(1)
                    mapOfIds[currentTab]?.let {
                        (navController?.currentFrag as? PurposeDetailsScreen)
                            ?.setData(it.id ?: -1, it.listOf, it.position)
                    }
                    // The entry for the level just left is dropped so the map only holds the
                    // current path.
                    mapOfIds.remove(currentTab + 1)
                    purposeVendorCallback.onScreenChanged(true)
                    hasGoneBack = true
                }

                1 -> {
                    // From purpose details going back to vendor details
                    currentTab -= 1
                    this.navController?.switchTab(2)
                    mapOfIds[currentTab]?.let {
                        (navController?.currentFrag as? VendorsDetailsScreen)
                            ?.setData(it.id ?: -1, it.position)
                    }
                    mapOfIds.remove(currentTab + 1)
                    purposeVendorCallback.onScreenChanged(false)
                    hasGoneBack = true
                }
            }
        }
        return hasGoneBack
    }

    // Navigate to purpose details screen with specified parameters
    fun goToPurposeDetails(id: Int, listOf: Int, position: Int) {
        if (this.navController != null) {
            this.navController?.switchTab(1)
            currentTab += 1
            // Depth is incremented before storing, so the entry matches the new depth used by
            // goBackFromDetails.
            mapOfIds[currentTab] = NavPairs(id, listOf, position)
            (navController?.currentFrag as? PurposeDetailsScreen)
                ?.setData(id, listOf, position)
            // Clear saved details as we've now used them
            purposeDetails = null
        } else {
            // Save details for later if navController isn't ready
            purposeDetails = PurposeDetails(id, listOf, position)
        }
    }

    // Navigate to vendor details screen with specified parameters
    fun goToVendorDetails(id: Int, position: Int) {
        navController?.switchTab(2)
        currentTab += 1
        // Vendor entries store null for listOf because vendor details take only id and position.
        mapOfIds[currentTab] = NavPairs(id, null, position)
        (navController?.currentFrag as? VendorsDetailsScreen)
            ?.setData(id, position)
    }

    // Notify the purposes list screen when a purpose is accepted
    fun onPurposeAcceptedNotifyPurposeListScreen(position: Int?, externalCheckboxValue: Int?) {
        (navController?.getStack(0)?.get(0) as? PurposesListScreen)
            ?.onPurposeAcceptedNotifyPurposeListScreen(
                position,
                externalCheckboxValue
            )
    }

    // Notify the purposes list screen when a vendor is accepted
    fun onVendorAcceptedNotifyPurposeListScreen(position: Int?) {
        (navController?.getStack(0)?.get(0) as? PurposesListScreen)
            ?.onVendorAcceptedNotifyPurposeListScreen(position)
    }

    // Reset the navigation state to its initial state
    fun startingState() {
        // Depth and history map reset together; leaving mapOfIds populated would restore stale
        // arguments on later back navigation.
        currentTab = 0
        navController?.switchTab(0)
        purposeVendorCallback.onScreenChanged(true)
        mapOfIds.clear()
        purposeVendorCallback.onNavigationReset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
