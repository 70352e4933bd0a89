/*
 * Hosts a vendor list, a vendor details screen and a purpose details screen as three
 * FragNavController tabs inside one frame, and switches between them to act like a drill-down
 * stack. The goTo methods switch to a details tab, raise the depth counter currentTab and record
 * the shown item in mapOfIds under that depth. goBackFromDetails lowers the depth, restores the
 * previous details tab from mapOfIds and drops the entry it left. Until onViewCreated builds the
 * controller its calls are skipped, though the depth counter still changes.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.configuration.NavPairs
import com.ncapdevi.fragnav.FragNavController
import navigation.SwitchTabListener
import navigation.TransactionOptions
import navstrategy.TabSwitchStrategy

internal class VendorsParentScreen : BaseFragment(), FragNavController.RootFragmentListener {

    private var navController: FragNavController? = null
    /**
     * Drill-down depth, not a tab index: 0 is the list, and each goTo call adds one.
     */
    private var currentTab: Int = 0
    /**
     * Maps each depth to the item shown there, so going back can re-feed a details screen that a
     * later call overwrote.
     */
    private val mapOfIds = mutableMapOf<Int,NavPairs>()
    /**
     * Must match the size of the list built by getRootFragments.
     */
    override val numberOfRootFragments: Int
        get() = 3

    override fun getLayout(): Int = R.layout.lr_privacy_manager_fragment_with_frame

    /**
     * Builds new fragment instances on each call; index 0 is TAB1, 1 is TAB2 and 2 is TAB3.
     */
    private fun getRootFragments(): List<Fragment> {
        return arrayListOf(
            VendorsListScreen(),
            VendorsDetailsScreen(),
            PurposeDetailsScreen()
        )
    }

    private fun setupNavigation(savedInstanceState: Bundle?) {
        navController = FragNavController(this.childFragmentManager, R.id.pmFrameContainer).apply {
            rootFragmentListener = this@VendorsParentScreen
            defaultTransactionOptions = TransactionOptions.newBuilder().build()
            fragmentHideStrategy = 2
            // Tab switches requested by the controller go straight back through switchTab,
            // ignoring the passed transaction options.
            navigationStrategy = TabSwitchStrategy(object :SwitchTabListener{
                override fun switchTab(
                    index: Int,
                    transactionOptions: TransactionOptions
                ) {
                    this@VendorsParentScreen.navController?.switchTab(index)
                }
            })
        }
        // Starts on the list tab, or restores the previous state from savedInstanceState.
        navController?.initialize(FragNavController.TAB1, savedInstanceState)
    }

    override fun getRootFragment(index: Int): Fragment = getRootFragments()[index]

    /**
     * Returns true while a details screen is still shown after stepping back, and false once back
     * at the list or already at depth 0. Odd depths are restored as vendor details and even ones
     * as purpose details; for example list, vendor, purpose gives depth 2, and going back sets
     * depth 1, shows TAB2 with mapOfIds[1] and removes mapOfIds[2].
     */
    fun goBackFromDetails(): Boolean {
        return if (currentTab == 1) {
            currentTab -= 1
            navController?.switchTab(FragNavController.TAB1)
            purposeVendorCallback.setPurposeDetailsShown(false)
            false
        } else if (currentTab > 0 && currentTab % 2 == 0) {
            currentTab -= 1
            navController?.switchTab(FragNavController.TAB2)
            val pair = mapOfIds[currentTab]
            if(pair!=null) {
                val frag = navController?.currentFrag as? VendorsDetailsScreen
                frag?.setData(pair.id?:-1,pair.position)
            }
            // The entry one level deeper can no longer be reached.
            mapOfIds.remove(currentTab+1)
            purposeVendorCallback.setPurposeDetailsShown(false)
            true
        }
        else if (currentTab % 2 == 1) {
            currentTab -= 1
            navController?.switchTab(FragNavController.TAB3)
            val pair = mapOfIds[currentTab]
            if(pair!=null) {
                val frag = navController?.currentFrag as? PurposeDetailsScreen
                frag?.setData(pair.id?:-1,pair.listOf,pair.position)
            }
            mapOfIds.remove(currentTab+1)
            purposeVendorCallback.setPurposeDetailsShown(true)
            true
        } else {
            false
        }
    }

    fun goToPurposeDetails(id:Int,listId:Int,position:Int) {
        // Switching first makes currentFrag the purpose screen before setData is called on it.
        navController?.switchTab(FragNavController.TAB3)
        currentTab += 1
        mapOfIds[currentTab] = NavPairs(id,listId,position)
        val frag = navController?.currentFrag as? PurposeDetailsScreen
        frag?.setData(id,listId,position)
    }

    fun goToVendorDetails(vendorId:Int, position: Int) {
        navController?.switchTab(FragNavController.TAB2)
        currentTab += 1
        // Vendor entries carry no list id.
        mapOfIds[currentTab] = NavPairs(vendorId,null,position)
        val frag = navController?.currentFrag as? VendorsDetailsScreen
        frag?.setData(vendorId,position)
    }

    fun onPurposeAcceptedNotifyVendorListScreen(position: Int?,listOf:Int?){
        // Takes the bottom of TAB1's stack, so the list is updated even while it is hidden behind
        // a details tab.
        val frag = navController?.getStack(FragNavController.TAB1)?.get(0) as? VendorsListScreen
        frag?.onPurposeAcceptedNotifyVendorListScreen(position,listOf)
    }

    fun onVendorAcceptedNotifyVendorListScreen(position: Int?){
        val frag = navController?.getStack(FragNavController.TAB1)?.get(0) as? VendorsListScreen
        frag?.onVendorAcceptedNotifyVendorListScreen(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigation(savedInstanceState)
    }

    /**
     * Resets the depth, the history and the purpose-details flag, and returns to the list tab.
     */
    fun startingState(){
        currentTab = 0
        navController?.switchTab(FragNavController.TAB1)
        purposeVendorCallback.setPurposeDetailsShown(false)
        mapOfIds.clear()
        purposeVendorCallback.onStartingState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
