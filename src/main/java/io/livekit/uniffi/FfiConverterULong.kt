/*
 * Maps ULong to the Long used across the foreign-function boundary and to eight bytes in a buffer.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object  FfiConverterULong: FfiConverter<kotlin.ULong, kotlin.Long> {
    override fun lift(value: kotlin.Long): kotlin.ULong {
        return value.toULong()
    }

    override fun read(buf: ByteBuffer): kotlin.ULong {
        return lift(buf.long)
    }

    override fun lower(value: kotlin.ULong): kotlin.Long {
        // The bits are kept, so ULong.MAX_VALUE lowers to -1L and lift turns it back.
        return value.toLong()
    }

    override fun allocationSize(value: kotlin.ULong) = 8UL

    override fun write(value: kotlin.ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}
