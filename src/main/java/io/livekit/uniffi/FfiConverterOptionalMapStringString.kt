/*
 * An optional value crosses as a 0 byte when absent, or a 1 byte followed by the value.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

/**
 * Keeps null apart from an empty map: null writes a single 0 byte, while an empty map writes 1 and
 * then a zero count, five bytes in all.
 */
public object FfiConverterOptionalMapStringString : FfiConverterRustBuffer<Map<kotlin.String, kotlin.String>?> {
    override fun read(buf: ByteBuffer): Map<kotlin.String, kotlin.String>? {
        // Any nonzero tag byte counts as present, not only 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterMapStringString.read(buf)
    }

    override fun allocationSize(value: Map<kotlin.String, kotlin.String>?): ULong =
        if (value == null) 1UL else 1UL + FfiConverterMapStringString.allocationSize(value)

    override fun write(value: Map<kotlin.String, kotlin.String>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterMapStringString.write(value, buf)
        }
    }
}
