/*
 * A list crosses as a 4-byte item count followed by the items.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

/**
 * Items keep their list order. For ["ab"], allocationSize estimates 4 + 10 = 14 bytes while write
 * uses 4 + 4 + 2 = 10.
 */
public object FfiConverterSequenceString : FfiConverterRustBuffer<List<kotlin.String>> {
    override fun read(buf: ByteBuffer): List<kotlin.String> {
        val len = buf.getInt()
        // List calls the initializer by index, so the strings are decoded one after another from
        // the shared buffer position.
        return List(len) { FfiConverterString.read(buf) }
    }

    override fun allocationSize(value: List<kotlin.String>): ULong =
        4UL + value.sumOf { FfiConverterString.allocationSize(it) }

    override fun write(value: List<kotlin.String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterString.write(it, buf) }
    }
}
