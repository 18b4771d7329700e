/*
 * Handles nullable DataTrackFrameEncoding values crossing the FFI boundary by putting a presence
 * byte before the encoding produced by the converter imported from uniffi.livekit_datatrack; read,
 * allocationSize and write all follow that same layout.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer
import uniffi.livekit_datatrack.DataTrackFrameEncoding
import uniffi.livekit_datatrack.FfiConverterTypeDataTrackFrameEncoding

/**
 * @suppress
 */
object FfiConverterOptionalTypeDataTrackFrameEncoding : FfiConverterRustBuffer<DataTrackFrameEncoding?> {
    override fun read(buf: ByteBuffer): DataTrackFrameEncoding? {
        // The tag is consumed before it is checked, so the buffer position always moves past it,
        // even when null is returned.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeDataTrackFrameEncoding.read(buf)
    }

    override fun allocationSize(value: DataTrackFrameEncoding?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeDataTrackFrameEncoding.allocationSize(value)
        }
    }

    override fun write(
        value: DataTrackFrameEncoding?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeDataTrackFrameEncoding.write(value, buf)
        }
    }
}
