package com.drarerex.android.radio10gold.constants

import com.drarerex.android.radio10gold.R

/** Maps the indices of tab positions to the correct resource ids. */
object NavigationTabMap {
	/**
	 * Keys are zero-based tab indices. Each value pairs a tab's id resource with its navigation
	 * graph, so index 0 is the first tab. An index outside 0 to 4 has no entry.
	 */
	val navigationTabs = mapOf(
		0 to (R.id.overview_navigation_tab_1 to R.xml.overview_navigation_tab_1), //First tab.
		1 to (R.id.overview_navigation_tab_2 to R.xml.overview_navigation_tab_2),
		2 to (R.id.overview_navigation_tab_3 to R.xml.overview_navigation_tab_3),
		3 to (R.id.overview_navigation_tab_4 to R.xml.overview_navigation_tab_4),
		4 to (R.id.overview_navigation_tab_5 to R.xml.overview_navigation_tab_5),
	)
}
