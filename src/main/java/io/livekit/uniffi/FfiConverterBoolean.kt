/*
 * A boolean crosses as one byte, 1 for true and 0 for false.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterBoolean : FfiConverter<kotlin.Boolean, Byte> {
    override fun lift(value: Byte): kotlin.Boolean = value.toInt() != 0

    override fun read(buf: ByteBuffer): kotlin.Boolean = lift(buf.get())

    override fun lower(value: kotlin.Boolean): Byte = if (value) 1.toByte() else 0.toByte()

    override fun allocationSize(value: kotlin.Boolean): ULong = 1UL

    override fun write(value: kotlin.Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}
