package com.drarerex.android.radio10gold.tracking

/**
 * Formats one byte as two lowercase hex digits. A negative byte is taken as unsigned, so -1 gives
 * "ff", and 10 gives "0a".
 */
object ByteHexFormatter : (Byte) -> String {
    override fun invoke(byte: Byte): String = "%02x".format(byte)
}
