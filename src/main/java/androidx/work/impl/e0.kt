package androidx.work.impl

object e0 {

    @JvmField
    val a: String = androidx.work.n.f("WrkDbPathHelper")

    /**
     * Known file extensions that when applied to the name of primary db files,
     * result in the names of its secondary support objects
     */
    @JvmField
    val b = arrayOf("-journal", "-shm", "-wal")
}
