/*
 * Lets a type expose the DataStateKey it is tied to.
 */
package com.drarerex.android.radio10gold.tracking.event

import com.drarerex.android.radio10gold.tracking.DataStateKey

interface DataStateKeyHolder {
    val key: DataStateKey
}
