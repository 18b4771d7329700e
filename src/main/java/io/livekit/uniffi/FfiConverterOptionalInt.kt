/*
 * An optional value crosses as a 0 byte when absent, or a 1 byte followed by the value.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterOptionalInt : FfiConverterRustBuffer<kotlin.Int?> {
    override fun read(buf: ByteBuffer): kotlin.Int? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterInt.read(buf)
    }

    override fun allocationSize(value: kotlin.Int?): ULong =
        if (value == null) 1UL else 1UL + FfiConverterInt.allocationSize(value)

    override fun write(value: kotlin.Int?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterInt.write(value, buf)
        }
    }
}
