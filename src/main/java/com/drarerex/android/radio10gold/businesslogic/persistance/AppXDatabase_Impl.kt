/*
 * Concrete Room database that builds the SQLite open helper for schema version 13 and supplies the
 * DAO. createOpenHelper wires a RoomOpenHelper delegate whose callbacks create, drop, open and
 * validate the single recently_played_generic table. onOpen stores the opened database and starts
 * the invalidation tracker, which watches only that table. clearAllTables empties the table in one
 * transaction, and recentlyPlayedDao lazily builds one RecentlyPlayedDaoImpl per database.
 */
package com.drarerex.android.radio10gold.businesslogic.persistance

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.DatabaseConfiguration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.migration.AutoMigrationSpec
import java.util.Collections

class AppXDatabase_Impl : AppXDatabase() {
  /**
   * Volatile so that a DAO assigned under the lock is seen by threads that read it without
   * locking.
   */
  @Volatile
  private var recentlyPlayedDaoImpl: RecentlyPlayedDaoImpl? = null

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = HashMap<String, String>(0)
    val viewTables = HashMap<String, MutableSet<String>>(0)
    // There are no shadow (FTS) tables or views, so both maps are empty.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "recently_played_generic")
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper compares the identity hash passed below with the one stored in
    // room_master_table when the database opens.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(13) {
      override fun createAllTables(_db: SupportSQLiteDatabase) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recently_played_generic` (`databaseId` INTEGER, `id` TEXT, `slug` TEXT, `type` TEXT, PRIMARY KEY(`databaseId`))")
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the schema identity hash in the fixed row 42; INSERT OR REPLACE keeps it a single
        // row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e8866a0cc770c412341066e8a81018e8')")
      }

      // Used for destructive migration: the table is dropped and each registered callback is
      // notified.
      override fun dropAllTables(_db: SupportSQLiteDatabase) {
        _db.execSQL("DROP TABLE IF EXISTS `recently_played_generic`")
        if (mCallbacks != null) {
          for (_callback in mCallbacks!!) {
            _callback.onDestructiveMigration(_db)
          }
        }
      }

      override fun onCreate(_db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_callback in mCallbacks!!) {
            _callback.onCreate(_db)
          }
        }
      }

      // The database is stored and the tracker set up before user callbacks run, so those
      // callbacks see a ready database.
      override fun onOpen(_db: SupportSQLiteDatabase) {
        this@AppXDatabase_Impl.mDatabase = _db
        internalInitInvalidationTracker(_db)
        if (mCallbacks != null) {
          for (_callback in mCallbacks!!) {
            _callback.onOpen(_db)
          }
        }
      }

      override fun onPreMigrate(_db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(_db)
      }

      // Builds the expected table description and compares it with what TableInfo.read finds on
      // disk. databaseId is primary-key position 1, while the other columns use 0, meaning they
      // are not in the key; all four columns allow null. A database lacking the type column, for
      // example, fails here and reports both descriptions.
      override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsRecentlyPlayedGeneric = HashMap<String, TableInfo.Column>(4)
        _columnsRecentlyPlayedGeneric.put("databaseId", TableInfo.Column("databaseId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayedGeneric.put("id", TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayedGeneric.put("slug", TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecentlyPlayedGeneric.put("type", TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecentlyPlayedGeneric = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRecentlyPlayedGeneric = HashSet<TableInfo.Index>(0)
        val _infoRecentlyPlayedGeneric = TableInfo("recently_played_generic", _columnsRecentlyPlayedGeneric, _foreignKeysRecentlyPlayedGeneric, _indicesRecentlyPlayedGeneric)
        val _existingRecentlyPlayedGeneric = TableInfo.read(_db, "recently_played_generic")
        if (! _infoRecentlyPlayedGeneric.equals(_existingRecentlyPlayedGeneric)) {
          return RoomOpenHelper.ValidationResult(false, "recently_played_generic(com.drarerex.android.radio10gold.businesslogic.persistance.RecentlyPlayedGeneric).\n"
                  + " Expected:\n" + _infoRecentlyPlayedGeneric + "\n"
                  + " Found:\n" + _existingRecentlyPlayedGeneric)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "e8866a0cc770c412341066e8a81018e8", "b60c920e4429ce79adfda8a5320275ea")
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
      .name(config.name)
      .callback(_openCallback)
      .build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Throws on the main thread unless that is allowed; endTransaction in finally rolls back if the
   * delete fails, since success is marked only after it.
   */
  override fun clearAllTables() {
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `recently_played_generic`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
    }
  }

  /**
   * No auto-migrations or auto-migration specs are declared for this database.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList<Migration>()

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()

  /**
   * The DAO needs no type converters, so it maps to an empty list.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(RecentlyPlayedDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * Double-checked locking: the fast path returns an existing DAO, and the null check is repeated
   * under the lock so only one instance is created.
   */
  override fun recentlyPlayedDao(): RecentlyPlayedDao {
    if (recentlyPlayedDaoImpl != null) {
      return recentlyPlayedDaoImpl!!
    } else {
      synchronized(this) {
        if(recentlyPlayedDaoImpl == null) {
          recentlyPlayedDaoImpl = RecentlyPlayedDaoImpl(this)
        }
        return recentlyPlayedDaoImpl!!
      }
    }
  }
}
