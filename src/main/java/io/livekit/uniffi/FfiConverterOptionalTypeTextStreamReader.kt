/*
 * Wraps FfiConverterTypeTextStreamReader in the same tag-byte layout, so read, write and
 * allocationSize must agree that a null takes exactly one byte.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeTextStreamReader : FfiConverterRustBuffer<TextStreamReader?> {
    override fun read(buf: ByteBuffer): TextStreamReader? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTextStreamReader.read(buf)
    }

    override fun allocationSize(value: TextStreamReader?): ULong {
        if (value == null) {
            return 1uL
        } else {
            // For example, if the inner size were 8, the buffer would need 9 bytes.
            return 1uL + FfiConverterTypeTextStreamReader.allocationSize(value)
        }
    }

    override fun write(value: TextStreamReader?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTextStreamReader.write(value, buf)
        }
    }
}
