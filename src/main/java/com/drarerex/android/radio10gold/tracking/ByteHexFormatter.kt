package com.drarerex.android.radio10gold.tracking

/**
 * Formats one byte as lowercase hex. A negative byte is taken as unsigned, so -1 gives "ff".
 */
object ByteHexFormatter : (Byte) -> String {
    override fun invoke(byte: Byte): String = "%x".format(byte)
}
