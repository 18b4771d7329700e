/*
 * Converts DataTrackInfo to and from a ByteBuffer by joining its five fields end to end, with no
 * tag or length header: sid, name, the usesE2ee flag, an optional schema id and an optional frame
 * encoding.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeDataTrackInfo: FfiConverterRustBuffer<DataTrackInfo> {
    override fun read(buf: ByteBuffer): DataTrackInfo {
        // Constructor arguments are read by position, so they must follow the exact order write
        // uses. Reordering the two string reads would swap sid and name without raising any error,
        // since both are decoded the same way.
        return DataTrackInfo(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalTypeDataTrackSchemaId.read(buf),
            FfiConverterOptionalTypeDataTrackFrameEncoding.read(buf),
        )
    }

    override fun allocationSize(value: DataTrackInfo) = (
            FfiConverterString.allocationSize(value.`sid`)
            + FfiConverterString.allocationSize(value.`name`)
            + FfiConverterBoolean.allocationSize(value.`usesE2ee`)
            + FfiConverterOptionalTypeDataTrackSchemaId.allocationSize(value.`schema`)
            + FfiConverterOptionalTypeDataTrackFrameEncoding.allocationSize(value.`frameEncoding`)
    )

    override fun write(value: DataTrackInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.`sid`, buf)
        FfiConverterString.write(value.`name`, buf)
        FfiConverterBoolean.write(value.`usesE2ee`, buf)
        FfiConverterOptionalTypeDataTrackSchemaId.write(value.`schema`, buf)
        FfiConverterOptionalTypeDataTrackFrameEncoding.write(value.`frameEncoding`, buf)
    }
}
