package com.drarerex.android.repositories.models.collections

import androidx.annotation.Keep

/**
 * What a navigation tab points at: the slug and title of its overview collection or page, and the
 * GraphQL type name of that reference.
 */
@Keep
class NavigationItemModel {
    /**
     * All fields start null and are set after construction.
     */
    var slug: String? = null
    var title: String? = null
    var typeName: String? = null
}
