/*
 * Room migration from schema 8 to 9 that adds run_in_foreground to workspec. The NOT NULL DEFAULT
 * 0 fills the column for rows that already exist.
 */
package androidx.work.impl

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class o(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
    }

    companion object {
        @JvmField
        val c: o = o(8, 9)
    }
}
