/*
 * Declares a Room database with nine entity tables and one DAO accessor per table. Callers get a
 * single process-wide instance from getDatabase, which builds it on the first call and returns the
 * cached one afterwards. On first creation the database file is copied from a bundled asset.
 * Queries are allowed on the main thread.
 */
package com.selmemex.mobilesdk.database

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import cc.ConsentDao
import cc.DisclosureDao
import cc.FeatureDao
import cc.LogDataDao
import cc.PurposeDao
import cc.SpecialDao
import cc.StackDao
import cc.VendorDao
import cc.VendorListDao
import com.selmemex.mobilesdk.model.Consent
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.LogData
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.Special
import com.selmemex.mobilesdk.model.Stack
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.VendorList

/**
 * Any entity change needs a higher version. Because destructive fallback is enabled, a version
 * with no migration drops the existing tables and their rows.
 */
@Database(
    entities = [
        LogData::class,
        Vendor::class,
        Purpose::class,
        Disclosure::class,
        VendorList::class,
        Consent::class,
        Special::class,
        Feature::class,
        Stack::class
    ], version = 1, exportSchema = false
)
@Keep
internal abstract class LRPrivacyManagerDatabase : RoomDatabase() {

    abstract fun getConsentDao(): ConsentDao
    abstract fun getDisclosureDao(): DisclosureDao
    abstract fun getFeatureDao(): FeatureDao
    abstract fun getLogDataDao(): LogDataDao
    abstract fun getPurposeDao(): PurposeDao
    abstract fun getSpecialDao(): SpecialDao
    abstract fun getStackDao(): StackDao
    abstract fun getVendorDao(): VendorDao
    abstract fun getVendorListDao(): VendorListDao
    companion object {
        /**
         * This cache is filled once and shared by every caller for the life of the process.
         */
        private var instance: LRPrivacyManagerDatabase? = null

        /**
         * Only the first call's context is used to build the database. Later calls return the
         * cached instance whatever context they pass.
         */
        fun getDatabase(context: Context): LRPrivacyManagerDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    context,
                    LRPrivacyManagerDatabase::class.java, "LRPrivacyManager.db"
                ).allowMainThreadQueries().fallbackToDestructiveMigration()
                    .createFromAsset("lrPreparedDB.db")
                    .build()
            }
            return instance!!
        }
    }
}
