/*
 * A list crosses as a 4-byte item count followed by the items.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

/**
 * The count comes first, then each capability in list order through
 * FfiConverterTypeClientCapability. The size estimate is 4 plus the sum of that converter's
 * per-item sizes.
 */
public object FfiConverterSequenceTypeClientCapability : FfiConverterRustBuffer<List<ClientCapability>> {
    override fun read(buf: ByteBuffer): List<ClientCapability> {
        // An empty list crosses as just the 4-byte count 0.
        val len = buf.getInt()
        return List(len) { FfiConverterTypeClientCapability.read(buf) }
    }

    override fun allocationSize(value: List<ClientCapability>): ULong =
        4UL + value.sumOf { FfiConverterTypeClientCapability.allocationSize(it) }

    override fun write(value: List<ClientCapability>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeClientCapability.write(it, buf) }
    }
}
