/*
 * Declares the Room database at schema version 13 with a single entity, RecentlyPlayedGeneric, and
 * exposes its DAO. The companion holds a nullable INSTANCE, a LOCK object and two hand-written
 * migrations, 11 to 12 and 12 to 13. Each migration creates a new table, copies rows from the old
 * one and drops it, so an upgrade from version 11 needs both to run in order.
 */
package com.drarerex.android.radio10gold.businesslogic.persistance

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import timber.log.Timber

@Database(entities = arrayOf(RecentlyPlayedGeneric::class), version = 13)
abstract class AppXDatabase : RoomDatabase() {

    abstract fun recentlyPlayedDao(): RecentlyPlayedDao

    companion object {
        var INSTANCE: AppXDatabase? = null
        val LOCK = Object()

        val FIRST_MIGRATION = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE recently_played_stations (databaseId INTEGER, id TEXT, slug TEXT, PRIMARY KEY(databaseId))")
                // Only databaseId, id and slug are carried over before popularStations is dropped.
                db.execSQL("INSERT INTO recently_played_stations (databaseId, id, slug) SELECT databaseId, id, slug FROM popularStations")
                db.execSQL("DROP TABLE popularStations")

                Timber.d("Migration executed")
            }
        }

        val SECOND_MIGRATION = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE recently_played_generic (databaseId INTEGER, id TEXT, slug TEXT, type TEXT, PRIMARY KEY(databaseId))")
                // Every copied row gets the literal type 'station', and databaseId is kept, so the
                // newest-first ordering by databaseId survives the move.
                db.execSQL("INSERT INTO recently_played_generic (databaseId, id, slug, type) SELECT databaseId, id, slug, 'station' FROM recently_played_stations ")
                db.execSQL("DROP TABLE recently_played_stations")

                Timber.d("Migration executed")
            }
        }
    }

}
