/*
 * Converts DataTrackOptions to and from a ByteBuffer as its name string followed by an optional
 * schema id and an optional frame encoding, with no header of its own.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeDataTrackOptions: FfiConverterRustBuffer<DataTrackOptions> {
    override fun read(buf: ByteBuffer): DataTrackOptions {
        return DataTrackOptions(
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeDataTrackSchemaId.read(buf),
            FfiConverterOptionalTypeDataTrackFrameEncoding.read(buf),
        )
    }

    /**
     * The total is the plain sum of the three field sizes, because write joins the fields end to
     * end without padding, so a buffer of this size is filled exactly.
     */
    override fun allocationSize(value: DataTrackOptions) = (
            FfiConverterString.allocationSize(value.`name`)
            + FfiConverterOptionalTypeDataTrackSchemaId.allocationSize(value.`schema`)
            + FfiConverterOptionalTypeDataTrackFrameEncoding.allocationSize(value.`frameEncoding`)
    )

    override fun write(value: DataTrackOptions, buf: ByteBuffer) {
        FfiConverterString.write(value.`name`, buf)
        FfiConverterOptionalTypeDataTrackSchemaId.write(value.`schema`, buf)
        FfiConverterOptionalTypeDataTrackFrameEncoding.write(value.`frameEncoding`, buf)
    }
}
