/*
 * Converts a DataTrackFrame to and from a ByteBuffer as its payload bytes followed by an optional
 * unsigned timestamp. read, allocationSize and write must keep this same field order, and the size
 * is the sum of the two fields' sizes.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer
import uniffi.livekit_common.FfiConverterByteArray

public object FfiConverterTypeDataTrackFrame: FfiConverterRustBuffer<DataTrackFrame> {
    override fun read(buf: ByteBuffer): DataTrackFrame {
        return DataTrackFrame(
            FfiConverterByteArray.read(buf),
            FfiConverterOptionalULong.read(buf),
        )
    }

    override fun allocationSize(value: DataTrackFrame) = (
            FfiConverterByteArray.allocationSize(value.`payload`)
            + FfiConverterOptionalULong.allocationSize(value.`userTimestamp`)
    )

    override fun write(value: DataTrackFrame, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`payload`, buf)
        FfiConverterOptionalULong.write(value.`userTimestamp`, buf)
    }
}
