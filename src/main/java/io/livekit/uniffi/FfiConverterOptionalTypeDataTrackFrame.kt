/*
 * Reads, sizes and writes an optional DataTrackFrame by wrapping FfiConverterTypeDataTrackFrame
 * with a leading tag byte; allocationSize must match what write emits so the buffer holds the
 * whole encoding.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterOptionalTypeDataTrackFrame : FfiConverterRustBuffer<DataTrackFrame?> {
    override fun read(buf: ByteBuffer): DataTrackFrame? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeDataTrackFrame.read(buf)
    }

    override fun allocationSize(value: DataTrackFrame?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For example, a frame whose own size is 40 bytes needs 41 here.
            return 1UL + FfiConverterTypeDataTrackFrame.allocationSize(value)
        }
    }

    override fun write(
        value: DataTrackFrame?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeDataTrackFrame.write(value, buf)
        }
    }
}
