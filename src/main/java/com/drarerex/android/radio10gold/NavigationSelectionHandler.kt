/*
 * Runs once a NavController is available. It wraps the controller in a new MutableLiveData and
 * hands that to the activity's navigationUtils. If the activity's selected index falls inside
 * navigationItems, it records that item's title for tracking, marks navigation ready and sets the
 * screen name from the item's reference. On launches other than the first, it also reports a
 * navigation click for the menu entry at the same position and emits a root DetailScreen event on
 * the navigation manager's tracking stream.
 */
package com.drarerex.android.radio10gold

import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.core.view.children
import com.drarerex.android.radio10gold.tracking.DataStateKey
import com.drarerex.android.radio10gold.tracking.ScreenType
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerEntry
import com.drarerex.android.radio10gold.tracking.datalayer.DataLayerKey
import com.drarerex.android.radio10gold.tracking.event.EventCategory
import com.drarerex.android.radio10gold.tracking.group.LifecycleAnalytics
import com.drarerex.android.radio10gold.tracking.group.NavigationAnalytics
import com.drarerex.android.radio10gold.tracking.Screen
import com.drarerex.android.repositories.models.collections_item.NavigationModel
import java.util.Locale

class NavigationSelectionHandler(
    val activity: MainActivity,
    val navigationItems: List<NavigationModel>,
    val menu: Menu,
) : Function1<NavController?, Unit> {
    override fun invoke(navController: NavController?) {
        val navigationUtils = activity.navigationUtils
        val navigationLiveData = MutableLiveData<NavController>()
        // A null controller throws here. Setting value directly, rather than posting it, requires
        // the main thread.
        navigationLiveData.value = navController!!
        navigationUtils.navControllerLiveData = navigationLiveData
        val selectedIndex = activity.getSelectedNavigationIndex()
        // Example: with three items, only indices 0 to 2 pass. An index of -1 or 3 skips all of
        // this and leaves isNavigationReady unchanged.
        if (selectedIndex in 0..<navigationItems.size) {
            val lifecycleAnalytics: LifecycleAnalytics = activity.lifecycleAnalytics
            lifecycleAnalytics.tracker.setState(DataStateKey.NAVIGATION_ITEM, navigationItems[selectedIndex].title)
            activity.isNavigationReady = true
            activity.screenName = navigationItems[selectedIndex].reference?.title
            if (!activity.isFirstLaunch) {
                // Menu entries are matched to navigationItems by position. getOrNull yields null
                // when the menu has fewer entries, which skips the click analytics but not the
                // screen event below.
                val item: MenuItem? = menu.children.toList().getOrNull(selectedIndex)
                item?.let {
                    val navigationAnalytics: NavigationAnalytics = activity.navigationAnalytics
                    // Locale.ROOT keeps the lowercased title the same whatever the device locale.
                    val pageTitle = it.title.toString().lowercase(Locale.ROOT)
                    val context = navigationAnalytics.tracker
                    context.setState(DataStateKey.NAVIGATION_ITEM, pageTitle)
                    context.putDataLayer(DataLayerEntry(DataLayerKey.PAGE_TITLE, EventCategory.ALL, pageTitle))
                    navigationAnalytics.trackEvent(NavigationAnalytics.NavigationAnalyticsEventTrigger.USER_CLICKED_ITEM_IN_NAVIGATION)
                }
                // A null screen name is sent as an empty string.
                activity.navigationManager.trackingEvents.onNext(Screen.DetailScreen(activity.screenName ?: "", ScreenType.ROOT))
            }
        }
    }
}
