/*
 * Turns the navigation list into tab entries. Every emission requests each navigation's collection
 * and replaces navigationModels. Tab items are built only while tabItems is still empty, and
 * afterwards "/" is emitted on tabSubject so the root refreshes. Tabs keep the navigation order.
 */
package com.drarerex.android.radio10gold.businesslogic.v2.auto

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.drarerex.android.repositories.models.collections_item.NavigationModel
import io.reactivex.rxjava3.functions.Consumer

class NavigationTabsConsumer(private val manager: AutoMediaManager) : Consumer<List<NavigationModel>> {

    override fun accept(navigationList: List<NavigationModel>) {
        with(manager) {
            navigationList.forEach {
                // tabItems does not grow in this loop, so every navigation without a slug gets the
                // same placeholder, such as "tabList0" on the first load.
                val slug = it.reference?.slug ?: "tabList${tabItems.size}"
                val type = it.reference?.typeName ?: ""
                repository.loadCollection(slug, type)
            }

            navigationModels = navigationList

            if (tabItems.isNotEmpty()) {
                // Tabs were already built.
                return
            }

            for (item in navigationList) {
                val bundle = Bundle()
                // The extra stays null for a tab without a slug, so getChildren cannot match that
                // tab by slug. Its media id uses a placeholder numbered by the growing tabItems
                // count.
                bundle.putString("slug", item.reference?.slug)
                val slug = item.reference?.slug ?: "tabList${tabItems.size}"
                val mediaDescription = MediaDescriptionCompat.Builder()
                    .setMediaId(slug)
                    .setTitle(item.title)
                    .setIconUri(AutoMediaManager.imageUri(item.images))
                    .setExtras(bundle)
                    .build()
                tabItems += MediaBrowserCompat.MediaItem(mediaDescription, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
            }

            tabSubject.onNext("/")
        }
    }
}
