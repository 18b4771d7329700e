/*
 * An optional value crosses as a 0 byte when absent, or a 1 byte followed by the value.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterOptionalBoolean : FfiConverterRustBuffer<kotlin.Boolean?> {
    override fun read(buf: ByteBuffer): kotlin.Boolean? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterBoolean.read(buf)
    }

    override fun allocationSize(value: kotlin.Boolean?): ULong =
        if (value == null) 1UL else 1UL + FfiConverterBoolean.allocationSize(value)

    override fun write(value: kotlin.Boolean?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterBoolean.write(value, buf)
        }
    }
}
