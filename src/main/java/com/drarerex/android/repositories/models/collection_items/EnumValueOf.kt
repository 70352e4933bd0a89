package com.drarerex.android.repositories.models.collection_items

import java.util.Locale

/**
 * The enum constant named as this string in upper case, or null when there is none (also for "").
 */
inline fun <reified T : Enum<T>> String.valueOf(): T? =
    enumValues<T>().firstOrNull { it.name == uppercase(Locale.ROOT) }
