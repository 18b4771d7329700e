/*
 * Encodes LogForwardFilter as one 4-byte Int holding its 1-based position, and read reverses what
 * write produces.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeLogForwardFilter: FfiConverterRustBuffer<LogForwardFilter> {
    override fun read(buf: ByteBuffer): LogForwardFilter {
        return try {
            // A wire value of 1 picks entries[0], while 0 or a value past the last entry throws.
            LogForwardFilter.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: LogForwardFilter) = 4UL

    override fun write(value: LogForwardFilter, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
