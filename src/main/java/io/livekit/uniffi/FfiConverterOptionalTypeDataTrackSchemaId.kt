/*
 * Maps a DataTrackSchemaId? to and from a buffer: a tag byte of 0 stands for null, and 1 stands
 * for a value whose bytes follow, handled by FfiConverterTypeDataTrackSchemaId.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterOptionalTypeDataTrackSchemaId : FfiConverterRustBuffer<DataTrackSchemaId?> {
    override fun read(buf: ByteBuffer): DataTrackSchemaId? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeDataTrackSchemaId.read(buf)
    }

    override fun allocationSize(value: DataTrackSchemaId?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeDataTrackSchemaId.allocationSize(value)
        }
    }

    override fun write(
        value: DataTrackSchemaId?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must be written before the payload, since read consumes it first to decide
            // whether any payload follows.
            buf.put(1)
            FfiConverterTypeDataTrackSchemaId.write(value, buf)
        }
    }
}
