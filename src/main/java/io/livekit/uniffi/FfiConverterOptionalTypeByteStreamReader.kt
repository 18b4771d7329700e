/*
 * An optional value crosses as a 0 byte when absent, or a 1 byte followed by the value.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeByteStreamReader : FfiConverterRustBuffer<ByteStreamReader?> {
    override fun read(buf: ByteBuffer): ByteStreamReader? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeByteStreamReader.read(buf)
    }

    override fun allocationSize(value: ByteStreamReader?): ULong =
        if (value == null) 1UL else 1UL + FfiConverterTypeByteStreamReader.allocationSize(value)

    override fun write(value: ByteStreamReader?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeByteStreamReader.write(value, buf)
        }
    }
}
