/*
 * Supplies a factory that turns a configuration into a FrameworkSQLiteOpenHelper for the stored
 * Context, passing true for both trailing flags.
 */
package androidx.work.impl

import android.content.Context

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

class b0(
    @JvmField val a: Context
) : androidx.sqlite.db.c.c_2 {
    override fun a(configuration: androidx.sqlite.db.c.b): androidx.sqlite.db.c {
        val callback = configuration.c
        val name = configuration.b
        // A null or empty name throws IllegalArgumentException before any helper is built.
        if (name.isNullOrEmpty()) {
            throw IllegalArgumentException(
                "Must set a non-null database name to a configuration that uses the no backup directory."
            )
        }
        return FrameworkSQLiteOpenHelper(
            a,
            name,
            callback,
            true,
            true
        )
    }
}
