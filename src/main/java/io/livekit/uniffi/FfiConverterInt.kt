/*
 * A signed 32-bit integer crosses as itself, big-endian inside buffers.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterInt : FfiConverter<kotlin.Int, Int> {
    override fun lift(value: Int): kotlin.Int = value

    override fun read(buf: ByteBuffer): kotlin.Int = lift(buf.getInt())

    override fun lower(value: kotlin.Int): Int = value

    override fun allocationSize(value: kotlin.Int): ULong = 4UL

    override fun write(value: kotlin.Int, buf: ByteBuffer) {
        buf.putInt(value)
    }
}
