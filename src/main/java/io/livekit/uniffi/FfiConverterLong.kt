/*
 * A signed 64-bit integer crosses as itself, big-endian inside buffers.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterLong : FfiConverter<kotlin.Long, Long> {
    override fun lift(value: Long): kotlin.Long = value

    override fun read(buf: ByteBuffer): kotlin.Long = lift(buf.getLong())

    override fun lower(value: kotlin.Long): Long = value

    override fun allocationSize(value: kotlin.Long): ULong = 8UL

    override fun write(value: kotlin.Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}
