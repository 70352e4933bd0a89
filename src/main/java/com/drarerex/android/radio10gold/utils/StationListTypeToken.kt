/*
 * Keeps the ArrayList<StationModel> type, lost to erasure otherwise, for Gson.
 */
package com.drarerex.android.radio10gold.utils

import com.google.gson.reflect.TypeToken
import com.drarerex.android.repositories.models.collection_items.StationModel

class StationListTypeToken : TypeToken<ArrayList<StationModel>>()
