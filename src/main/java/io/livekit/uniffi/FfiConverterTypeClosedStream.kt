/*
 * Encodes ClosedStream as two strings, streamId then identity, in the same order in all three
 * methods. If that order is swapped in only one place, the two values are silently exchanged.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeClosedStream: FfiConverterRustBuffer<ClosedStream> {
    override fun read(buf: ByteBuffer): ClosedStream {
        return ClosedStream(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * The total is the two strings' encoded sizes.
     */
    override fun allocationSize(value: ClosedStream) = (
            FfiConverterString.allocationSize(value.`streamId`) +
            FfiConverterString.allocationSize(value.`identity`)
    )

    override fun write(value: ClosedStream, buf: ByteBuffer) {
        FfiConverterString.write(value.`streamId`, buf)
        FfiConverterString.write(value.`identity`, buf)
    }
}
