package com.drarerex.android.radio10gold.businesslogic.model

import kotlinx.serialization.Serializable

/**
 * The embedded player's seek range in an [Event]; nothing reads its fields, so none are kept.
 */
@Serializable
class SeekRange
