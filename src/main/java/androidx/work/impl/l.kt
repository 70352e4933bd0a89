/*
 * Room migration that moves the schema from version 4 to 5 by adding two trigger delay columns to
 * the workspec table. The shared instance c is the one to register with the database builder.
 */
package androidx.work.impl

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class l(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The NOT NULL columns need a DEFAULT so that rows already in the table can take one;
        // those rows get -1.
        db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1")
        db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1")
    }

    companion object {
        @JvmField
        val c: l = l(4, 5)
    }
}
