/*
 * An unsigned 16-bit integer crosses as a Short with the same bits.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterUShort : FfiConverter<kotlin.UShort, Short> {
    override fun lift(value: Short): kotlin.UShort = value.toUShort()

    override fun read(buf: ByteBuffer): kotlin.UShort = lift(buf.getShort())

    override fun lower(value: kotlin.UShort): Short = value.toShort()

    override fun allocationSize(value: kotlin.UShort): ULong = 2UL

    override fun write(value: kotlin.UShort, buf: ByteBuffer) {
        buf.putShort(value.toShort())
    }
}
