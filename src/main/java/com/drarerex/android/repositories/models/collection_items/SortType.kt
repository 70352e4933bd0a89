/*
 * Lists the sort orders, each with its lowercase string value.
 */
package com.drarerex.android.repositories.models.collection_items

import androidx.annotation.Keep

@Keep
enum class SortType(val value: String) {
    EPISODIC("episodic"),
    SERIAL("serial");
}
