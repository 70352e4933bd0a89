/*
 * Opens overviewFragment with a Bundle holding the sub-collection slug, a collection type name and
 * isFromDeeplink set to true. When the nav controller LiveData holds no NavController, nothing is
 * navigated.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.deeplink

import android.os.Bundle
import androidx.navigation.NavController
import com.drarerex.android.repositories.models.collections.CollectionType
import com.drarerex.android.radio10gold.R

class NavigateToCollectionAction(private val manager: DeeplinkManager, private var typeName : String, private val subCollectionSlug: String) : () -> Unit {
    override fun invoke() {
        val navController = manager.navigationHelper.navControllerLiveData.value as? NavController

        Bundle().apply {
            // Overwrites the stored typeName: any name containing "overview" maps to
            // OVERVIEWCOLLECTION and every other name to PAGECOLLECTION.
            typeName = when {
                typeName.contains("overview") -> CollectionType.OVERVIEWCOLLECTION.value
                else -> CollectionType.PAGECOLLECTION.value
            }

            putString("slug", subCollectionSlug)
            putString("typeName", typeName)
            putBoolean("isFromDeeplink", true)

            (navController?.navigate(R.id.overviewFragment, this))
        }
    }
}
