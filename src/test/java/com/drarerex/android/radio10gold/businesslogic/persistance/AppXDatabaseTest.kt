/*
 * Checks the recently played table through its DAO on an in-memory Room database built per test
 * instance and closed afterwards. Items are recorded with a fixed playout and a
 * RecentlyPlayedGeneric whose slug is derived from the id. They are then read back per
 * RecentlyPlayedType to check order, separation by type, de-duplication and the ten-item cap.
 */
package com.drarerex.android.radio10gold.businesslogic.persistance

import androidx.room.Room
import com.drarerex.android.repositories.models.collection_items.PlayoutModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppXDatabaseTest {

    /**
     * allowMainThreadQueries lets the DAO run synchronously on the test thread; Room otherwise
     * rejects main-thread queries.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppXDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val dao = database.recentlyPlayedDao()

    @After
    fun close() = database.close()

    /**
     * Every item gets the same timestamp, so the newest-first order checked below cannot come from
     * that field alone.
     */
    private fun play(id: String, type: RecentlyPlayedType) =
        dao.recordPlayed(PlayoutModel(id, null, "2024-01-01T10:00:00.000Z", null, "track"), RecentlyPlayedGeneric(null, id, "slug-$id", type))

    @Test
    fun recordsPlayedItemsNewestFirstPerType() {
        play("a", RecentlyPlayedType.STATION)
        play("b", RecentlyPlayedType.CLIP)
        play("c", RecentlyPlayedType.STATION)

        val stations = dao.getByType(RecentlyPlayedType.STATION)
        assertEquals(listOf("c", "a"), stations.map { it.id })
        assertEquals(listOf("slug-c", "slug-a"), stations.map { it.slug })
        assertEquals(RecentlyPlayedType.STATION, stations[0].type)
        assertEquals(listOf("b"), dao.getByType(RecentlyPlayedType.CLIP).map { it.id })
    }

    @Test
    fun replayMovesAnItemToTheFrontAndTheListIsTrimmedToTen() {
        // Eleven distinct plays: s1, the oldest, is dropped, leaving s11 first and s2 last of ten.
        for (i in 1..11) play("s$i", RecentlyPlayedType.STATION)
        assertEquals(10, dao.getByType(RecentlyPlayedType.STATION).size)
        assertEquals("s11", dao.getByType(RecentlyPlayedType.STATION).first().id)
        assertEquals("s2", dao.getByType(RecentlyPlayedType.STATION).last().id)

        // Replaying s5 moves it first and leaves exactly one s5 row, so a replay is not stored
        // twice.
        play("s5", RecentlyPlayedType.STATION)
        val ids = dao.getByType(RecentlyPlayedType.STATION).map { it.id }
        assertEquals("s5", ids.first())
        assertEquals(1, ids.count { it == "s5" })
    }
}
