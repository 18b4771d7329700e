/*
 * Converts a VideoGrants record to and from a flat byte buffer by passing its fifteen fields in a
 * fixed order to each field's own converter. Most fields are booleans, broken up only by two
 * strings and one string list. That means a mismatch between read order and write order can go
 * unnoticed: swapping two adjacent boolean lines still decodes cleanly but hands one permission's
 * value to another. The buffer is sized with allocationSize before write fills it.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeVideoGrants: FfiConverterRustBuffer<VideoGrants> {
    /**
     * Values are passed to the VideoGrants constructor by position. Each read call must therefore
     * line up with the matching constructor parameter and with the write at the same position
     * below, for example the sixth read is room and the seventh is destinationRoom.
     */
    override fun read(buf: ByteBuffer): VideoGrants {
        return VideoGrants(
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * The sum covers all fifteen fields, so the buffer size matches exactly what write emits.
     */
    override fun allocationSize(value: VideoGrants) = (
            FfiConverterBoolean.allocationSize(value.`roomCreate`) +
            FfiConverterBoolean.allocationSize(value.`roomList`) +
            FfiConverterBoolean.allocationSize(value.`roomRecord`) +
            FfiConverterBoolean.allocationSize(value.`roomAdmin`) +
            FfiConverterBoolean.allocationSize(value.`roomJoin`) +
            FfiConverterString.allocationSize(value.`room`) +
            FfiConverterString.allocationSize(value.`destinationRoom`) +
            FfiConverterBoolean.allocationSize(value.`canPublish`) +
            FfiConverterBoolean.allocationSize(value.`canSubscribe`) +
            FfiConverterBoolean.allocationSize(value.`canPublishData`) +
            FfiConverterSequenceString.allocationSize(value.`canPublishSources`) +
            FfiConverterBoolean.allocationSize(value.`canUpdateOwnMetadata`) +
            FfiConverterBoolean.allocationSize(value.`ingressAdmin`) +
            FfiConverterBoolean.allocationSize(value.`hidden`) +
            FfiConverterBoolean.allocationSize(value.`recorder`)
    )

    /**
     * The write order, from roomCreate down to recorder, must match the read order one for one.
     * Because most neighbouring fields share the boolean type, a misordering here would silently
     * swap grant values instead of causing a decoding error.
     */
    override fun write(value: VideoGrants, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.`roomCreate`, buf)
        FfiConverterBoolean.write(value.`roomList`, buf)
        FfiConverterBoolean.write(value.`roomRecord`, buf)
        FfiConverterBoolean.write(value.`roomAdmin`, buf)
        FfiConverterBoolean.write(value.`roomJoin`, buf)
        FfiConverterString.write(value.`room`, buf)
        FfiConverterString.write(value.`destinationRoom`, buf)
        FfiConverterBoolean.write(value.`canPublish`, buf)
        FfiConverterBoolean.write(value.`canSubscribe`, buf)
        FfiConverterBoolean.write(value.`canPublishData`, buf)
        FfiConverterSequenceString.write(value.`canPublishSources`, buf)
        FfiConverterBoolean.write(value.`canUpdateOwnMetadata`, buf)
        FfiConverterBoolean.write(value.`ingressAdmin`, buf)
        FfiConverterBoolean.write(value.`hidden`, buf)
        FfiConverterBoolean.write(value.`recorder`, buf)
    }
}
