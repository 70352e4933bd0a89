package com.drarerex.android.repositories.models.collection_items

import com.drarerex.android.repositories.models.properties.ConfigEntryKey
import com.drarerex.android.repositories.models.properties.ConfigModel

/**
 * Value of the first config entry with the given key, or an empty string when no config holds it.
 */
fun List<ConfigModel>?.findWithKey(key: ConfigEntryKey): String =
    this.orEmpty().flatMap { it.entries.orEmpty() }.firstOrNull { it.key == key }?.value ?: ""
