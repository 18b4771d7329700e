/*
 * Maps OperationType to a 4-byte Int equal to its ordinal plus one, and back again.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeOperationType: FfiConverterRustBuffer<OperationType> {
    override fun read(buf: ByteBuffer): OperationType {
        return try {
            OperationType.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: OperationType) = 4UL

    override fun write(value: OperationType, buf: ByteBuffer) {
        // Adding one keeps the wire numbering 1-based, matching the minus one in read.
        buf.putInt(value.ordinal + 1)
    }
}
