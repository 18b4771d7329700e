/*
 * A string map crosses as a 4-byte entry count followed by each key and its value.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

/**
 * Entries are written in the map's iteration order. On read, a key repeated in the buffer keeps
 * its last value, which leaves fewer entries than the count.
 */
public object FfiConverterMapStringString : FfiConverterRustBuffer<Map<kotlin.String, kotlin.String>> {
    override fun read(buf: ByteBuffer): Map<kotlin.String, kotlin.String> {
        val len = buf.getInt()
        return buildMap(len) {
            repeat(len) {
                // The key must be read before its value because both come from the same advancing
                // buffer position.
                val k = FfiConverterString.read(buf)
                put(k, FfiConverterString.read(buf))
            }
        }
    }

    /**
     * This is an upper bound, not the exact size: {"a": "bc"} estimates 4 + 7 + 10 = 21 bytes
     * although write produces 15.
     */
    override fun allocationSize(value: Map<kotlin.String, kotlin.String>): ULong =
        4UL + value.entries.sumOf { FfiConverterString.allocationSize(it.key) + FfiConverterString.allocationSize(it.value) }

    override fun write(value: Map<kotlin.String, kotlin.String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterString.write(v, buf)
        }
    }
}
