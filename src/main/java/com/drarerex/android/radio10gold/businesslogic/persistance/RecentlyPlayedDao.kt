package com.drarerex.android.radio10gold.businesslogic.persistance

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.drarerex.android.repositories.models.collection_items.GenericModel

import java.util.ArrayList

@Dao
interface RecentlyPlayedDao {

    /**
     * Get items of the given type, ordered by last time played date
     */
    @Query("SELECT * FROM recently_played_generic WHERE type = :type ORDER BY databaseId DESC")
    fun getByType(type: RecentlyPlayedType): ArrayList<RecentlyPlayedGeneric>

    /**
     * IGNORE keeps the existing row when databaseId collides, so recordPlayed deletes by id first.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(recentlyPlayedGeneric: RecentlyPlayedGeneric)

    @Query("DELETE FROM recently_played_generic WHERE id = :id")
    fun deleteById(id: String?)

    /**
     * Record a newly played item in the database
     *
     * DELETE current id to update its value and DESC by databaseId to always have the last ones as first
     */
    @Transaction
    fun recordPlayed(genericModel: GenericModel, recentlyPlayedGeneric: RecentlyPlayedGeneric) {
        // Removing the old row lets a replayed item take a new, higher databaseId and sort first.
        deleteById(genericModel.id)
        insert(recentlyPlayedGeneric)

        // Items with a null type are never trimmed.
        recentlyPlayedGeneric.type?.let {
            // Auto trim database
            val items = getByType(it)
            // At 11 items only the oldest is removed. It is deleted by id, so every row sharing
            // that id goes too.
            if (items.size > 10) {
                val first = items.last()

                first.id?.let { id -> deleteById(id) }
            }
        }
    }
}
