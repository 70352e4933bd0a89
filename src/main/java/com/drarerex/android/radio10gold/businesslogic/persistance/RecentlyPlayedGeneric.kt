package com.drarerex.android.radio10gold.businesslogic.persistance

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Generic recently played item, distinguished by its type
 */
@Entity(tableName = "recently_played_generic")
@Keep
data class RecentlyPlayedGeneric(
    @PrimaryKey val databaseId: Int?,
    val id: String?,
    val slug: String?,
    val type: RecentlyPlayedType?
)
