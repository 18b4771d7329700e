/*
 * A list crosses as a 4-byte item count followed by the items.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterSequenceByteArray : FfiConverterRustBuffer<List<kotlin.ByteArray>> {
    override fun read(buf: ByteBuffer): List<kotlin.ByteArray> {
        val len = buf.getInt()
        return List(len) { FfiConverterByteArray.read(buf) }
    }

    override fun allocationSize(value: List<kotlin.ByteArray>): ULong =
        4UL + value.sumOf { FfiConverterByteArray.allocationSize(it) }

    override fun write(value: List<kotlin.ByteArray>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterByteArray.write(it, buf) }
    }
}
