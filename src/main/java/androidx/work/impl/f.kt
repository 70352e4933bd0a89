/*
 * Adds a non-null out_of_quota_policy column to workspec, defaulting to 0, when moving from schema
 * version 11 to 12.
 */
package androidx.work.impl

class f(startVersion: Int, endVersion: Int) : androidx.room.migration.b(startVersion, endVersion) {
    override fun a(db: androidx.sqlite.db.framework.c) {
        db.w("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0")
    }

    companion object {
        @JvmField
        val c = f(11, 12)
    }
}
