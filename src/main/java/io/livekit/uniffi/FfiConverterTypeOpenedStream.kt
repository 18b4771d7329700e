/*
 * Serializes OpenedStream field by field into one buffer, handing each field to its own converter.
 * Fields carry no tags, so read, write and allocationSize must all visit identity, byteReader and
 * textReader in the same order.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeOpenedStream: FfiConverterRustBuffer<OpenedStream> {
    override fun read(buf: ByteBuffer): OpenedStream {
        return OpenedStream(
            identity = FfiConverterString.read(buf),
            byteReader = FfiConverterOptionalTypeByteStreamReader.read(buf),
            textReader = FfiConverterOptionalTypeTextStreamReader.read(buf),
        )
    }

    /**
     * The total is the sum of each field's own size, matching exactly what write emits.
     */
    override fun allocationSize(value: OpenedStream) = (
            FfiConverterString.allocationSize(value.identity)
            + FfiConverterOptionalTypeByteStreamReader.allocationSize(value.byteReader)
            + FfiConverterOptionalTypeTextStreamReader.allocationSize(value.textReader)
    )

    override fun write(value: OpenedStream, buf: ByteBuffer) {
        FfiConverterString.write(value.identity, buf)
        FfiConverterOptionalTypeByteStreamReader.write(value.byteReader, buf)
        FfiConverterOptionalTypeTextStreamReader.write(value.textReader, buf)
    }
}
