/*
 * Maps ClientCapability to a 4-byte integer in a ByteBuffer and back.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeClientCapability: FfiConverterRustBuffer<ClientCapability> {
    // Enum variants are encoded as 1-based indices.
    override fun read(buf: ByteBuffer): ClientCapability = try {
        // A stored 0, or a value above the variant count, indexes out of range and is rethrown
        // below.
        ClientCapability.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ClientCapability) = 4UL

    override fun write(value: ClientCapability, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
