/*
 * Encodes a nullable ClosedStream as a one-byte presence tag, followed by the inner converter's
 * bytes only when the value is non-null.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterOptionalTypeClosedStream : FfiConverterRustBuffer<ClosedStream?> {
    override fun read(buf: ByteBuffer): ClosedStream? {
        // Any nonzero tag counts as present, not only 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeClosedStream.read(buf)
    }

    override fun allocationSize(value: ClosedStream?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The extra byte is the tag that write puts before the payload.
            return 1UL + FfiConverterTypeClosedStream.allocationSize(value)
        }
    }

    override fun write(
        value: ClosedStream?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeClosedStream.write(value, buf)
        }
    }
}
