package androidx.work.impl

import android.content.Context
import android.util.Log
import androidx.work.impl.model.WorkGenerationalId
import com.google.android.gms.internal.measurement.m
import com.google.android.gms.internal.measurement.zzaq
import com.google.android.gms.internal.measurement.zzh
import org.java_websocket.handshake.Handshakedata
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.TreeMap

@Suppress("UNCHECKED_CAST")
open class z : m, Handshakedata {
    @JvmField
    var d: Any? = null

    @JvmField
    var e: Any? = null

    constructor(d: Any?, e: Any?) {
        this.d = d
        this.e = e
    }

    /**
     * Kind 5 creates a case-insensitive field map; any other kind creates a lock
     * guarding a map of tokens.
     */
    constructor(kind: Int) {
        if (kind != 5) {
            // d serves only as a monitor; every token-map method synchronizes on it, and d!!
            // throws if d was left null.
            d = Any()
            e = LinkedHashMap<WorkGenerationalId, y>()
        } else {
            // d stays null here, so j, m, n and o throw on an instance built this way.
            e = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
        }
    }

    constructor()

    fun l() {
        // The channel is closed only after the lock is released; an IOException from release skips
        // the close.
        try {
            // Release the lock first.
            (e as FileLock).release()
            (d as FileChannel).close()
        } catch (ex: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ex)
        }
    }

    companion object {
        @JvmStatic
        fun i(context: Context): z? {
            var fileChannel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val fileToLock = File(context.filesDir, "generatefid.lock")
                // The rw mode creates the lock file if it is missing.
                fileChannel = RandomAccessFile(fileToLock, "rw").channel
                // This blocks until no other process holds a lock on the file.
                lock = fileChannel.lock()
                return z(fileChannel, lock)
            } catch (ex: Throwable) {
                // Only I/O failures, errors and overlapping locks are tolerated.
                if (ex !is IOException && ex !is Error && ex !is OverlappingFileLockException) {
                    // Any other exception propagates without releasing the lock or closing the
                    // channel.
                    throw ex
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", ex)
            }
            // On a tolerated failure, whatever was acquired is released and closed, and null tells
            // the caller the lock is unavailable.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }
    }

    final override fun iterateHttpFields(): Iterator<String> {
        // Keys come in case-insensitive order, and the set cannot be modified through this
        // iterator.
        return Collections.unmodifiableSet((e as TreeMap<String, String>).keys).iterator()
    }

    final override fun d(value: zzaq): zzh {
        val copy: zzh = (d as zzh).zza()
        copy.zza(e as String, value)
        return copy
    }

    final override fun getContent(): ByteArray {
        return d as ByteArray
    }

    final override fun hasFieldValue(name: String): Boolean {
        // The lookup ignores case, so Host and host match the same entry.
        return (e as TreeMap<String, String>).containsKey(name)
    }

    final override fun getFieldValue(name: String): String {
        // A missing field yields an empty string, never null.
        return (e as TreeMap<String, String>)[name] ?: ""
    }

    fun j(id: WorkGenerationalId): Boolean {
        synchronized(d!!) { return (e as Map<WorkGenerationalId, y>).containsKey(id) }
    }

    /**
     * A name that differs only in case replaces the existing entry.
     */
    fun k(name: String, value: String) {
        (e as TreeMap<String, String>)[name] = value
    }

    /**
     * Clears the [y] associated with the `id`.
     *
     * @return `null`, if `id` was not found, else the previously associated [y].
     */
    fun m(id: WorkGenerationalId): y? {
        synchronized(d!!) {
            return (e as MutableMap<WorkGenerationalId, y>).remove(
                id
            )
        }
    }

    /**
     * Collects and clears all known [y] tokens for the work with the `workSpecId`.
     *
     * @param workSpecId id to match
     * @return List of [y] tokens
     */
    fun n(workSpecId: String): List<y> {
        val tokens: List<y>
        synchronized(d!!) {
            val trackedIds = e as MutableMap<WorkGenerationalId, y>
            val matching = LinkedHashMap<WorkGenerationalId, y>()
            // Matches are gathered first and removed in a second pass, because removing entries
            // while iterating the map would throw ConcurrentModificationException.
            for ((key, token) in trackedIds) {
                if (key.workSpecId == workSpecId) {
                    matching[key] = token
                }
            }
            for (key in matching.keys) {
                trackedIds.remove(key)
            }
            // The list is copied inside the lock, so later changes to the map don't affect it.
            tokens = matching.values.toList()
        }
        return tokens
    }

    /**
     * Obtains or creates a [y] for the work with the `id`.
     *
     * @param id id to match
     * @return the [y] for the `id`.
     */
    fun o(id: WorkGenerationalId): y {
        synchronized(d!!) {
            // Repeated calls with an equal id return the same y, which is created once under the
            // lock.
            return (e as MutableMap<WorkGenerationalId, y>).getOrPut(id) {
                y(
                    id
                )
            }
        }
    }
}
