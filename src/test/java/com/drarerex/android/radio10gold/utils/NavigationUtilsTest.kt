/*
 * Checks NavigationUtils against a real NavController built on the Robolectric application, with
 * the tab navigation graph set as its graph. The controller's fragment navigator is replaced by
 * RecordingNavigator, so navigating only moves the back stack and never creates a fragment.
 * NavigationUtils reaches the controller through navControllerLiveData. Setting that value to null
 * is how the second test checks calls made when there is no controller.
 */
package com.drarerex.android.radio10gold.utils

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.drarerex.android.radio10gold.R
import com.drarerex.android.radio10gold.businesslogic.manager.ProfileStore
import com.drarerex.android.radio10gold.businesslogic.v2.player.PlayerControls
import com.drarerex.android.radio10gold.view.MainEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class NavigationUtilsTest {

    /** Takes the graphs' fragment destinations without creating the fragments. */
    @Navigator.Name("fragment")
    private class RecordingNavigator : Navigator<NavDestination>() {
        /**
         * A plain NavDestination is enough for the graph inflater to accept each fragment element
         * of the graph.
         */
        override fun createDestination() = NavDestination(this)
        /**
         * Returning the destination lets the controller push it onto its back stack, so
         * currentDestination and getBackStackEntry reflect the call.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) = destination
        override fun popBackStack() = true
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The navigator is added before setGraph because inflating the graph looks up a navigator
     * registered under the fragment name.
     */
    private val controller = NavController(context).apply {
        navigatorProvider.addNavigator(RecordingNavigator())
        setGraph(R.xml.overview_navigation_tab_2)
    }
    /**
     * The PlayerControls argument is a dynamic proxy whose every method returns null.
     */
    private val utils = NavigationUtils(
        MainEventBus(),
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControls::class.java)) { _, _, _ -> null } as PlayerControls,
        ProfileStore(context.getSharedPreferences("NavigationUtilsTest", 0))
    ).apply { navControllerLiveData.value = controller }

    @Test
    fun openWebViewOpensTheWebViewScreenWithItsUrlAndTitle() {
        utils.openWebView("Studio", "https://radio.invalid/studio", showInWindow = true)

        assertEquals(R.id.appxWebViewFragment, controller.currentDestination?.id)
        // The arguments are read from the back-stack entry, which carries the bundle
        // NavigationUtils passed along with the navigation.
        val args = controller.getBackStackEntry(R.id.appxWebViewFragment).arguments!!
        assertEquals("https://radio.invalid/studio", args.getString("WebViewActivityDestinationURL"))
        assertEquals("Studio", args.getString("WebViewActivityTitle"))
        assertTrue(args.getBoolean("WebViewShowInWindow"))
    }

    @Test
    fun aNavigationThatFailsOrHasNoControllerDoesNotThrow() {
        // An action that this graph does not have.
        utils.navigate(R.id.action_splashScreenFragment_to_forceUpdateFragment)
        // overviewFragment is the destination current right after setGraph here, so an unchanged
        // destination shows that the failed action was absorbed without moving or throwing.
        assertEquals(R.id.overviewFragment, controller.currentDestination?.id)

        // With no controller, openWebView has to return quietly, and the earlier controller stays
        // where it was.
        utils.navControllerLiveData.value = null
        utils.openWebView(null, "https://radio.invalid", showInWindow = false)
        assertEquals(R.id.overviewFragment, controller.currentDestination?.id)
    }
}
