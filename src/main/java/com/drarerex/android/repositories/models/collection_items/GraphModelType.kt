/*
 * Enumerates the kinds of content item, each carrying a lowercase string form of its name.
 */
package com.drarerex.android.repositories.models.collection_items

import androidx.annotation.Keep

@Keep
enum class GraphModelType(val value:String) {
     EPISODE("episode"),
     CLIP("clip"),
     STATION("station"),
     TAG("tag"),
     SHOW("show"),
     PODCAST("podcast"),
     UNDEFINED("undefined")
}
