/*
 * Replaces NULL required_network_type with 0 and NULL content_uri_triggers with an empty blob
 * (x''), so every existing workspec row has a value in both columns.
 */
package androidx.work.impl

/**
 * A [androidx.room.migration.b] from v12 to v13.
 */

class g(startVersion: Int, endVersion: Int) : androidx.room.migration.b(startVersion, endVersion) {
    override fun a(db: androidx.sqlite.db.framework.c) {
        db.w("UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL ")
        db.w("UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL")
    }

    companion object {
        @JvmField
        val c = g(12, 13)
    }
}
