/*
 * Backs the privacy-manager database with nine SQLite tables and hands out one lazily built DAO
 * per data kind. createOpenHelper wires a RoomOpenHelper delegate whose callbacks create or drop
 * the tables, stamp the schema identity, compare each table's live structure with the expected
 * one, and forward create, open and destructive-migration events to registered callbacks.
 * createInvalidationTracker names the same nine tables so change observers fire on writes to them.
 * The DAO getters share one lock on this instance and cache each DAO in a volatile field, so every
 * caller of a given getter receives the same object.
 */
package com.selmemex.mobilesdk.database;

import androidx.room.InvalidationTracker;

import dao.ConsentDao;
import dao.ConsentDaoImpl;
import dao.DisclosureDao;
import dao.DisclosureDaoImpl;
import dao.FeatureDao;
import dao.FeatureDaoImpl;
import dao.LogDataDao;
import dao.LogDataDaoImpl;
import dao.PurposeDao;
import dao.PurposeDaoImpl;
import dao.SpecialDao;
import dao.SpecialDaoImpl;
import dao.StackDao;
import dao.StackDaoImpl;
import dao.VendorDao;
import dao.VendorDaoImpl;
import dao.VendorListDao;
import dao.VendorListDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Inherits mCallbacks, mDatabase and internalInitInvalidationTracker, which the anonymous
 * open-helper delegate below uses unqualified.
 */
public final class LRPrivacyManagerDatabase_Impl extends LRPrivacyManagerDatabase {

  /**
   * Each DAO field starts null and is set at most once by its getter; volatile makes a DAO built
   * under the lock visible to threads that read the field without taking the lock.
   */
  private volatile VendorListDao vendorListDao;

  private volatile StackDao stackDao;

  private volatile FeatureDao featureDao;

  private volatile PurposeDao purposeDao;

  private volatile LogDataDao logDataDao;

  private volatile DisclosureDao disclosureDao;

  private volatile VendorDao vendorDao;

  private volatile ConsentDao consentDao;

  private volatile SpecialDao specialDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because the schema has no shadow (full-text) tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This table list must match the tables created in createAllTables; a table left out here
    // would change without notifying observers that watch it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vendor_list","purposes","features","special_purposes","special_features","vendors","stacks","log_data","disclosures");
  }

  @Override
  protected dbhelper.OpenHelper createOpenHelper(
      final androidx.room.DatabaseConfiguration configuration) {
    // Delegate(10) declares schema version 10; for an older file Room runs onPreMigrate, the
    // migrations, onValidateSchema and then onPostMigrate. The first string passed after the
    // delegate is the identity hash and must equal the one createAllTables writes into
    // room_master_table.
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Called for a new database and again after dropAllTables; IF NOT EXISTS keeps each
        // statement from failing on an existing table. vendor_list.id lacks NOT NULL, so an insert
        // with a null id takes the next rowid, and AUTOINCREMENT stops rowids of deleted rows from
        // being reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vendor_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gvlSpecificationVersion` INTEGER, `vendorListVersion` INTEGER, `tcfPolicyVersion` INTEGER, `lastUpdated` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `purposes` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `features` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `special_purposes` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `special_features` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `descriptionLegal` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");
        // Every vendors column except id may be null; each purpose and feature field is held whole
        // in one TEXT cell, and usesNonCookieAccess is stored as an INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vendors` (`id` INTEGER NOT NULL, `name` TEXT, `purposes` TEXT, `legIntPurposes` TEXT, `flexiblePurposes` TEXT, `specialPurposes` TEXT, `features` TEXT, `specialFeatures` TEXT, `policyUrl` TEXT, `deviceStorageDisclosureUrl` TEXT, `usesNonCookieAccess` INTEGER, `cookieMaxAgeSeconds` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `stacks` (`id` INTEGER NOT NULL, `purposes` TEXT, `specialFeatures` TEXT, `name` TEXT, `description` TEXT, `languageMap` TEXT, PRIMARY KEY(`id`))");
        // log_data is keyed by timestamp rather than auditId, so two rows with the same timestamp
        // collide on the primary key; consentString and customConsentString must also be non-null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `log_data` (`auditId` TEXT NOT NULL, `deviceType` TEXT, `consentData` TEXT, `configVersion` INTEGER, `osFamily` TEXT, `consentString` TEXT NOT NULL, `customConsentString` TEXT NOT NULL, `libraryVersion` TEXT, `eventOrigin` TEXT, `appId` TEXT, `eventName` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`timestamp`))");
        // Unlike vendor_list, disclosures.id adds NOT NULL to AUTOINCREMENT, which is why its
        // expected column in onValidateSchema is marked true.
        db.execSQL("CREATE TABLE IF NOT EXISTS `disclosures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vendorId` INTEGER, `content` TEXT)");
        // room_master_table is not in the drop list of dropAllTables, so it outlives a destructive
        // migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash lives in the single row with id 42; INSERT OR REPLACE rewrites that row rather
        // than adding another each time createAllTables runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e31e58c73b22907baf37bbe09ea2a751')");
      }

      @Override
      public void dropAllTables(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // No table declares a foreign key, so the drop order does not matter; the drops finish
        // before the callbacks so each onDestructiveMigration sees the emptied database.
        db.execSQL("DROP TABLE IF EXISTS `vendor_list`");
        db.execSQL("DROP TABLE IF EXISTS `purposes`");
        db.execSQL("DROP TABLE IF EXISTS `features`");
        db.execSQL("DROP TABLE IF EXISTS `special_purposes`");
        db.execSQL("DROP TABLE IF EXISTS `special_features`");
        db.execSQL("DROP TABLE IF EXISTS `vendors`");
        db.execSQL("DROP TABLE IF EXISTS `stacks`");
        db.execSQL("DROP TABLE IF EXISTS `log_data`");
        db.execSQL("DROP TABLE IF EXISTS `disclosures`");
        // A null mCallbacks skips the loop; the size is read once, so the index loop visits the
        // callbacks present when it starts.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Room calls this after createAllTables, so callbacks see every table already in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker is initialized and before callbacks
        // run, so both work through the connection just opened.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Runs before any migration step when the stored version is older than 10.
        dbutil.DbUtil.preMigrate(db);
      }

      @Override
      protected androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(final androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Validation walks the tables in a fixed order and returns at the first mismatch, so the
        // message names only that table; each map's capacity equals its column count, e.g. 5 here
        // and 12 for vendors.
        final HashMap<String, dbutil.TableInfo.Column> _columnsVendorList = new HashMap<String, dbutil.TableInfo.Column>(5);
        // The third and fourth Column arguments follow the CREATE statement: vendor_list.id has no
        // NOT NULL, so it is false, and it is the first key column, so 1; non-key columns carry 0.
        _columnsVendorList.put("id", new dbutil.TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsVendorList.put("gvlSpecificationVersion", new dbutil.TableInfo.Column("gvlSpecificationVersion", "INTEGER", false, 0, null, 1));
        _columnsVendorList.put("vendorListVersion", new dbutil.TableInfo.Column("vendorListVersion", "INTEGER", false, 0, null, 1));
        _columnsVendorList.put("tcfPolicyVersion", new dbutil.TableInfo.Column("tcfPolicyVersion", "INTEGER", false, 0, null, 1));
        _columnsVendorList.put("lastUpdated", new dbutil.TableInfo.Column("lastUpdated", "TEXT", false, 0, null, 1));
        final HashSet<dbutil.TableInfo.ForeignKey> _foreignKeysVendorList = new HashSet<dbutil.TableInfo.ForeignKey>(0);
        final HashSet<dbutil.TableInfo.Index> _indicesVendorList = new HashSet<dbutil.TableInfo.Index>(0);
        final dbutil.TableInfo _infoVendorList = new dbutil.TableInfo("vendor_list", _columnsVendorList, _foreignKeysVendorList, _indicesVendorList);
        final dbutil.TableInfo _existingVendorList = dbutil.TableInfo.read(db, "vendor_list");
        // A mismatch returns false with the expected and found descriptions; the open helper
        // rejects the database by throwing with this message.
        if (! _infoVendorList.equals(_existingVendorList)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "vendor_list(com.selmemex.mobilesdk.model.VendorList).\n"
                  + " Expected:\n" + _infoVendorList + "\n"
                  + " Found:\n" + _existingVendorList);
        }
        final HashMap<String, dbutil.TableInfo.Column> _columnsPurposes = new HashMap<String, dbutil.TableInfo.Column>(5);
        // purposes.id is declared NOT NULL, so it is true, 1 here, unlike vendor_list.id.
        _columnsPurposes.put("id", new dbutil.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPurposes.put("name", new dbutil.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPurposes.put("description", new dbutil.TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsPurposes.put("descriptionLegal", new dbutil.TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, 1));
        _columnsPurposes.put("languageMap", new dbutil.TableInfo.Column("languageMap", "TEXT", false, 0, null, 1));
        final HashSet<dbutil.TableInfo.ForeignKey> _foreignKeysPurposes = new HashSet<dbutil.TableInfo.ForeignKey>(0);
        final HashSet<dbutil.TableInfo.Index> _indicesPurposes = new HashSet<dbutil.TableInfo.Index>(0);
        final dbutil.TableInfo _infoPurposes = new dbutil.TableInfo("purposes", _columnsPurposes, _foreignKeysPurposes, _indicesPurposes);
        final dbutil.TableInfo _existingPurposes = dbutil.TableInfo.read(db, "purposes");
        if (! _infoPurposes.equals(_existingPurposes)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "purposes(com.selmemex.mobilesdk.model.Purpose).\n"
                  + " Expected:\n" + _infoPurposes + "\n"
                  + " Found:\n" + _existingPurposes);
        }
        // features, special_purposes and special_features share the purposes layout, so their
        // checks differ only in table and entity names.
        final HashMap<String, dbutil.TableInfo.Column> _columnsFeatures = new HashMap<String, dbutil.TableInfo.Column>(5);
        _columnsFeatures.put("id", new dbutil.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFeatures.put("name", new dbutil.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsFeatures.put("description", new dbutil.TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsFeatures.put("descriptionLegal", new dbutil.TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, 1));
        _columnsFeatures.put("languageMap", new dbutil.TableInfo.Column("languageMap", "TEXT", false, 0, null, 1));
        final HashSet<dbutil.TableInfo.ForeignKey> _foreignKeysFeatures = new HashSet<dbutil.TableInfo.ForeignKey>(0);
        final HashSet<dbutil.TableInfo.Index> _indicesFeatures = new HashSet<dbutil.TableInfo.Index>(0);
        final dbutil.TableInfo _infoFeatures = new dbutil.TableInfo("features", _columnsFeatures, _foreignKeysFeatures, _indicesFeatures);
        final dbutil.TableInfo _existingFeatures = dbutil.TableInfo.read(db, "features");
        if (! _infoFeatures.equals(_existingFeatures)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "features(com.selmemex.mobilesdk.model.Feature).\n"
                  + " Expected:\n" + _infoFeatures + "\n"
                  + " Found:\n" + _existingFeatures);
        }
        final HashMap<String, dbutil.TableInfo.Column> _columnsSpecialPurposes = new HashMap<String, dbutil.TableInfo.Column>(5);
        _columnsSpecialPurposes.put("id", new dbutil.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSpecialPurposes.put("name", new dbutil.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSpecialPurposes.put("description", new dbutil.TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsSpecialPurposes.put("descriptionLegal", new dbutil.TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, 1));
        _columnsSpecialPurposes.put("languageMap", new dbutil.TableInfo.Column("languageMap", "TEXT", false, 0, null, 1));
        final HashSet<dbutil.TableInfo.ForeignKey> _foreignKeysSpecialPurposes = new HashSet<dbutil.TableInfo.ForeignKey>(0);
        final HashSet<dbutil.TableInfo.Index> _indicesSpecialPurposes = new HashSet<dbutil.TableInfo.Index>(0);
        final dbutil.TableInfo _infoSpecialPurposes = new dbutil.TableInfo("special_purposes", _columnsSpecialPurposes, _foreignKeysSpecialPurposes, _indicesSpecialPurposes);
        final dbutil.TableInfo _existingSpecialPurposes = dbutil.TableInfo.read(db, "special_purposes");
        if (! _infoSpecialPurposes.equals(_existingSpecialPurposes)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "special_purposes(com.selmemex.mobilesdk.model.SpecialPurpose).\n"
                  + " Expected:\n" + _infoSpecialPurposes + "\n"
                  + " Found:\n" + _existingSpecialPurposes);
        }
        final HashMap<String, dbutil.TableInfo.Column> _columnsSpecialFeatures = new HashMap<String, dbutil.TableInfo.Column>(5);
        _columnsSpecialFeatures.put("id", new dbutil.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSpecialFeatures.put("name", new dbutil.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSpecialFeatures.put("description", new dbutil.TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsSpecialFeatures.put("descriptionLegal", new dbutil.TableInfo.Column("descriptionLegal", "TEXT", false, 0, null, 1));
        _columnsSpecialFeatures.put("languageMap", new dbutil.TableInfo.Column("languageMap", "TEXT", false, 0, null, 1));
        final HashSet<dbutil.TableInfo.ForeignKey> _foreignKeysSpecialFeatures = new HashSet<dbutil.TableInfo.ForeignKey>(0);
        final HashSet<dbutil.TableInfo.Index> _indicesSpecialFeatures = new HashSet<dbutil.TableInfo.Index>(0);
        final dbutil.TableInfo _infoSpecialFeatures = new dbutil.TableInfo("special_features", _columnsSpecialFeatures, _foreignKeysSpecialFeatures, _indicesSpecialFeatures);
        final dbutil.TableInfo _existingSpecialFeatures = dbutil.TableInfo.read(db, "special_features");
        if (! _infoSpecialFeatures.equals(_existingSpecialFeatures)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "special_features(com.selmemex.mobilesdk.model.SpecialFeature).\n"
                  + " Expected:\n" + _infoSpecialFeatures + "\n"
                  + " Found:\n" + _existingSpecialFeatures);
        }
        // Twelve columns, matching the vendors CREATE statement; a column added there but not here
        // makes the next create or migration fail validation.
        final HashMap<String, dbutil.TableInfo.Column> _columnsVendors = new HashMap<String, dbutil.TableInfo.Column>(12);
        _columnsVendors.put("id", new dbutil.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVendors.put("name", new dbutil.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsVendors.put("purposes", new dbutil.TableInfo.Column("purposes", "TEXT", false, 0, null, 1));
        _columnsVendors.put("legIntPurposes", new dbutil.TableInfo.Column("legIntPurposes", "TEXT", false, 0, null, 1));
        _columnsVendors.put("flexiblePurposes", new dbutil.TableInfo.Column("flexiblePurposes", "TEXT", false, 0, null, 1));
        _columnsVendors.put("specialPurposes", new dbutil.TableInfo.Column("specialPurposes", "TEXT", false, 0, null, 1));
        _columnsVendors.put("features", new dbutil.TableInfo.Column("features", "TEXT", false, 0, null, 1));
        _columnsVendors.put("specialFeatures", new dbutil.TableInfo.Column("specialFeatures", "TEXT", false, 0, null, 1));
        _columnsVendors.put("policyUrl", new dbutil.TableInfo.Column("policyUrl", "TEXT", false, 0, null, 1));
        _columnsVendors.put("deviceStorageDisclosureUrl", new dbutil.TableInfo.Column("deviceStorageDisclosureUrl", "TEXT", false, 0, null, 1));
        _columnsVendors.put("usesNonCookieAccess", new dbutil.TableInfo.Column("usesNonCookieAccess", "INTEGER", false, 0, null, 1));
        _columnsVendors.put("cookieMaxAgeSeconds", new dbutil.TableInfo.Column("cookieMaxAgeSeconds", "INTEGER", false, 0, null, 1));
        final HashSet<dbutil.TableInfo.ForeignKey> _foreignKeysVendors = new HashSet<dbutil.TableInfo.ForeignKey>(0);
        final HashSet<dbutil.TableInfo.Index> _indicesVendors = new HashSet<dbutil.TableInfo.Index>(0);
        final dbutil.TableInfo _infoVendors = new dbutil.TableInfo("vendors", _columnsVendors, _foreignKeysVendors, _indicesVendors);
        final dbutil.TableInfo _existingVendors = dbutil.TableInfo.read(db, "vendors");
        if (! _infoVendors.equals(_existingVendors)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "vendors(com.selmemex.mobilesdk.model.Vendor).\n"
                  + " Expected:\n" + _infoVendors + "\n"
                  + " Found:\n" + _existingVendors);
        }
        final HashMap<String, dbutil.TableInfo.Column> _columnsStacks = new HashMap<String, dbutil.TableInfo.Column>(6);
        _columnsStacks.put("id", new dbutil.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStacks.put("purposes", new dbutil.TableInfo.Column("purposes", "TEXT", false, 0, null, 1));
        _columnsStacks.put("specialFeatures", new dbutil.TableInfo.Column("specialFeatures", "TEXT", false, 0, null, 1));
        _columnsStacks.put("name", new dbutil.TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsStacks.put("description", new dbutil.TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsStacks.put("languageMap", new dbutil.TableInfo.Column("languageMap", "TEXT", false, 0, null, 1));
        final HashSet<dbutil.TableInfo.ForeignKey> _foreignKeysStacks = new HashSet<dbutil.TableInfo.ForeignKey>(0);
        final HashSet<dbutil.TableInfo.Index> _indicesStacks = new HashSet<dbutil.TableInfo.Index>(0);
        final dbutil.TableInfo _infoStacks = new dbutil.TableInfo("stacks", _columnsStacks, _foreignKeysStacks, _indicesStacks);
        final dbutil.TableInfo _existingStacks = dbutil.TableInfo.read(db, "stacks");
        if (! _infoStacks.equals(_existingStacks)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "stacks(com.selmemex.mobilesdk.model.Stack).\n"
                  + " Expected:\n" + _infoStacks + "\n"
                  + " Found:\n" + _existingStacks);
        }
        final HashMap<String, dbutil.TableInfo.Column> _columnsLogData = new HashMap<String, dbutil.TableInfo.Column>(12);
        // auditId is NOT NULL but not a key (0), while timestamp is the sole key column (1),
        // mirroring the log_data CREATE statement.
        _columnsLogData.put("auditId", new dbutil.TableInfo.Column("auditId", "TEXT", true, 0, null, 1));
        _columnsLogData.put("deviceType", new dbutil.TableInfo.Column("deviceType", "TEXT", false, 0, null, 1));
        _columnsLogData.put("consentData", new dbutil.TableInfo.Column("consentData", "TEXT", false, 0, null, 1));
        _columnsLogData.put("configVersion", new dbutil.TableInfo.Column("configVersion", "INTEGER", false, 0, null, 1));
        _columnsLogData.put("osFamily", new dbutil.TableInfo.Column("osFamily", "TEXT", false, 0, null, 1));
        _columnsLogData.put("consentString", new dbutil.TableInfo.Column("consentString", "TEXT", true, 0, null, 1));
        _columnsLogData.put("customConsentString", new dbutil.TableInfo.Column("customConsentString", "TEXT", true, 0, null, 1));
        _columnsLogData.put("libraryVersion", new dbutil.TableInfo.Column("libraryVersion", "TEXT", false, 0, null, 1));
        _columnsLogData.put("eventOrigin", new dbutil.TableInfo.Column("eventOrigin", "TEXT", false, 0, null, 1));
        _columnsLogData.put("appId", new dbutil.TableInfo.Column("appId", "TEXT", false, 0, null, 1));
        _columnsLogData.put("eventName", new dbutil.TableInfo.Column("eventName", "TEXT", false, 0, null, 1));
        _columnsLogData.put("timestamp", new dbutil.TableInfo.Column("timestamp", "INTEGER", true, 1, null, 1));
        final HashSet<dbutil.TableInfo.ForeignKey> _foreignKeysLogData = new HashSet<dbutil.TableInfo.ForeignKey>(0);
        final HashSet<dbutil.TableInfo.Index> _indicesLogData = new HashSet<dbutil.TableInfo.Index>(0);
        final dbutil.TableInfo _infoLogData = new dbutil.TableInfo("log_data", _columnsLogData, _foreignKeysLogData, _indicesLogData);
        final dbutil.TableInfo _existingLogData = dbutil.TableInfo.read(db, "log_data");
        if (! _infoLogData.equals(_existingLogData)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "log_data(com.selmemex.mobilesdk.model.LogData).\n"
                  + " Expected:\n" + _infoLogData + "\n"
                  + " Found:\n" + _existingLogData);
        }
        final HashMap<String, dbutil.TableInfo.Column> _columnsDisclosures = new HashMap<String, dbutil.TableInfo.Column>(3);
        // vendorId sits beside it as an ordinary nullable column, and the empty foreign-key set
        // shows it is not tied to vendors.
        _columnsDisclosures.put("id", new dbutil.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDisclosures.put("vendorId", new dbutil.TableInfo.Column("vendorId", "INTEGER", false, 0, null, 1));
        _columnsDisclosures.put("content", new dbutil.TableInfo.Column("content", "TEXT", false, 0, null, 1));
        final HashSet<dbutil.TableInfo.ForeignKey> _foreignKeysDisclosures = new HashSet<dbutil.TableInfo.ForeignKey>(0);
        final HashSet<dbutil.TableInfo.Index> _indicesDisclosures = new HashSet<dbutil.TableInfo.Index>(0);
        final dbutil.TableInfo _infoDisclosures = new dbutil.TableInfo("disclosures", _columnsDisclosures, _foreignKeysDisclosures, _indicesDisclosures);
        final dbutil.TableInfo _existingDisclosures = dbutil.TableInfo.read(db, "disclosures");
        if (! _infoDisclosures.equals(_existingDisclosures)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "disclosures(com.selmemex.mobilesdk.model.VendorDisclosureData).\n"
                  + " Expected:\n" + _infoDisclosures + "\n"
                  + " Found:\n" + _existingDisclosures);
        }
        // Reached only when all nine tables match; success carries a null message.
        return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing extra runs after migrations have passed validation.
      @Override
      public void onPostMigrate(final androidx.sqlite.db.SupportSQLiteDatabase db) {
      }
    }, "e31e58c73b22907baf37bbe09ea2a751", "f6cbc0f088e29fcf0c4175f6ffbeaa76");
    // The helper is configured with the context, database name and the callback above, so create,
    // open and migration events reach the delegate.
    final dbhelper.OpenHelper.Configuration _sqliteConfig = dbhelper.OpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration picks the concrete helper; this method returns it without
    // opening the database.
    final dbhelper.OpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public LogDataDao getLogDataDao() {
    if (logDataDao != null) {
      return logDataDao;
    } else {
      synchronized(this) {
        if(logDataDao == null) {
          logDataDao = new LogDataDaoImpl(this);
        }
        // Returning inside the block yields whichever DAO the lock holder stored, whether this
        // thread built it or an earlier one did.
        return logDataDao;
      }
    }
  }

  @Override
  public PurposeDao getPurposeDao() {
    if (purposeDao != null) {
      return purposeDao;
    } else {
      synchronized(this) {
        if(purposeDao == null) {
          purposeDao = new PurposeDaoImpl(this);
        }
        return purposeDao;
      }
    }
  }

  @Override
  public VendorDao getVendorDao() {
    if (vendorDao != null) {
      return vendorDao;
    } else {
      synchronized(this) {
        if(vendorDao == null) {
          vendorDao = new VendorDaoImpl(this);
        }
        return vendorDao;
      }
    }
  }

  @Override
  public DisclosureDao getDisclosureDao() {
    if (disclosureDao != null) {
      return disclosureDao;
    } else {
      synchronized(this) {
        if(disclosureDao == null) {
          disclosureDao = new DisclosureDaoImpl(this);
        }
        return disclosureDao;
      }
    }
  }

  @Override
  public VendorListDao getVendorListDao() {
    if (vendorListDao != null) {
      return vendorListDao;
    } else {
      synchronized(this) {
        if(vendorListDao == null) {
          vendorListDao = new VendorListDaoImpl(this);
        }
        return vendorListDao;
      }
    }
  }

  @Override
  public ConsentDao getConsentDao() {
    if (consentDao != null) {
      return consentDao;
    } else {
      synchronized(this) {
        if(consentDao == null) {
          consentDao = new ConsentDaoImpl(this);
        }
        return consentDao;
      }
    }
  }

  @Override
  public SpecialDao getSpecialDao() {
    if (specialDao != null) {
      return specialDao;
    } else {
      synchronized(this) {
        if(specialDao == null) {
          specialDao = new SpecialDaoImpl(this);
        }
        return specialDao;
      }
    }
  }

  @Override
  public FeatureDao getFeatureDao() {
    if (featureDao != null) {
      return featureDao;
    } else {
      synchronized(this) {
        if(featureDao == null) {
          featureDao = new FeatureDaoImpl(this);
        }
        return featureDao;
      }
    }
  }

  @Override
  public StackDao getStackDao() {
    if (stackDao != null) {
      return stackDao;
    } else {
      synchronized(this) {
        if(stackDao == null) {
          // All getters lock on this same instance, so a thread building one DAO briefly blocks
          // callers of any other getter whose field is still null.
          stackDao = new StackDaoImpl(this);
        }
        return stackDao;
      }
    }
  }
}
