/*
 * Stores recently played entries in the recently_played_generic table through Room. Inserts go
 * through an EntityInsertionAdapter, and deletes go through SharedSQLiteStatement objects that are
 * compiled once and reused. getByType acquires a pooled query on each call.
 * RecentlyPlayedConverters turns the type into the string held in the type column and turns it
 * back on reading. recordPlayed runs the RecentlyPlayedDao logic reached through super inside one
 * transaction, so the writes it makes commit or roll back together.
 */
package com.drarerex.android.radio10gold.businesslogic.persistance

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.drarerex.android.repositories.models.collection_items.GenericModel

class RecentlyPlayedDaoImpl(
    private val database: RoomDatabase,
) : RecentlyPlayedDao {
    /**
     * The same converter binds and reads the type column, so the stored string and the parsed type
     * stay symmetric.
     */
    private val typeConverter: RecentlyPlayedConverters = RecentlyPlayedConverters()

    private val insertAdapter =
        object : EntityInsertionAdapter<RecentlyPlayedGeneric>(database) {
            // INSERT OR ABORT makes a constraint conflict, such as a repeated key, throw instead
            // of replacing the row. The column order here fixes bind indices 1 to 4.
            override fun createQuery(): String =
                ("INSERT OR ABORT INTO `recently_played_generic` " +
                    "(`databaseId`,`id`,`slug`,`type`) VALUES (?,?,?,?)")

            override fun bind(
                statement: SupportSQLiteStatement,
                value: RecentlyPlayedGeneric,
            ) {
                if (value.databaseId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, value.databaseId.toLong())
                }
                val tmpId: String? = value.id
                if (tmpId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, tmpId)
                }
                val tmpSlug: String? = value.slug
                if (tmpSlug == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, tmpSlug)
                }
                val tmp = typeConverter.fromRecentlyPlayedType(value.type)
                statement.bindString(4, tmp)
            }
        }

    /**
     * acquire and release must come in pairs, because the compiled statement is shared between
     * callers.
     */
    private val deleteByIdQuery: SharedSQLiteStatement =
        object : SharedSQLiteStatement(database) {
            override fun createQuery(): String = "DELETE FROM recently_played_generic WHERE id = ?"
        }

    private val deleteClipsQuery: SharedSQLiteStatement =
        object : SharedSQLiteStatement(database) {
            // The literal 'clip' has to equal what the converter writes for that type, or no rows
            // match.
            override fun createQuery(): String = "DELETE FROM recently_played_generic WHERE type = 'clip'"
        }

    override fun recordPlayed(
        model: GenericModel,
        generic: RecentlyPlayedGeneric,
    ) {
        // The begin and end calls that insert makes inside super join this transaction. An
        // exception skips setTransactionSuccessful, so endTransaction rolls back everything done
        // so far.
        database.beginTransaction()
        try {
            super.recordPlayed(model, generic)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun insert(generic: RecentlyPlayedGeneric) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            this.insertAdapter.insert(generic)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun deleteById(id: String?) {
        database.assertNotSuspendingTransaction()
        // The statement is acquired outside the transaction and released in the outer finally, so
        // it goes back even if the delete throws. A null id binds NULL, and id = NULL matches no
        // row in SQL, so nothing is deleted.
        val stmt = this.deleteByIdQuery.acquire()
        if (id == null) {
            stmt.bindNull(1)
        } else {
            stmt.bindString(1, id)
        }
        try {
            database.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            this.deleteByIdQuery.release(stmt)
        }
    }

    override fun getByType(type: RecentlyPlayedType): ArrayList<RecentlyPlayedGeneric> {
        // Rows come back newest first by databaseId: ids 3, 7 and 5 return as 7, 5, 3.
        val sql = "SELECT * FROM recently_played_generic WHERE type=? ORDER BY databaseId DESC"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindString(1, typeConverter.fromRecentlyPlayedType(type))
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement, false)
        try {
            // Column positions are resolved by name once, before the loop. A missing column throws
            // instead of reading the wrong field.
            val cursorColIndex = getColumnIndexOrThrow(cursor, "databaseId")
            val cursorColIndex1 = getColumnIndexOrThrow(cursor, "id")
            val cursorColIndex2 = getColumnIndexOrThrow(cursor, "slug")
            val cursorColIndex3 = getColumnIndexOrThrow(cursor, "type")
            val result = ArrayList<RecentlyPlayedGeneric>(cursor.count)
            while (cursor.moveToNext()) {
                val tmpDatabaseId: Int?
                if (cursor.isNull(cursorColIndex)) {
                    tmpDatabaseId = null
                } else {
                    tmpDatabaseId = cursor.getInt(cursorColIndex)
                }
                val tmpId: String?
                if (cursor.isNull(cursorColIndex1)) {
                    tmpId = null
                } else {
                    tmpId = cursor.getString(cursorColIndex1)
                }
                val tmpSlug: String?
                if (cursor.isNull(cursorColIndex2)) {
                    tmpSlug = null
                } else {
                    tmpSlug = cursor.getString(cursorColIndex2)
                }
                val tmpType: RecentlyPlayedType = typeConverter.toRecentlyPlayedType(cursor.getString(cursorColIndex3))
                result.add(RecentlyPlayedGeneric(tmpDatabaseId, tmpId, tmpSlug, tmpType))
            }
            return result
        } finally {
            // This runs after the list is built or on any exception. It closes the cursor and
            // returns the pooled query.
            cursor.close()
            statement.release()
        }
    }
}
