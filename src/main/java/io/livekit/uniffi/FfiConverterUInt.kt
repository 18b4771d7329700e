/*
 * Maps UInt to the Int used across the foreign-function boundary and to four bytes in a buffer.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object  FfiConverterUInt: FfiConverter<kotlin.UInt, kotlin.Int> {
    override fun lift(value: kotlin.Int): kotlin.UInt {
        return value.toUInt()
    }

    override fun read(buf: ByteBuffer): kotlin.UInt {
        return lift(buf.int)
    }

    override fun lower(value: kotlin.UInt): kotlin.Int {
        // The bits are kept, so 4294967295u lowers to -1 and lift turns it back.
        return value.toInt()
    }

    override fun allocationSize(value: kotlin.UInt) = 4UL

    override fun write(value: kotlin.UInt, buf: ByteBuffer) {
        buf.putInt(value.toInt())
    }
}
