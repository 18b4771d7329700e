/*
 * A byte array crosses as a 4-byte length followed by the raw bytes.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val byteArr = ByteArray(buf.getInt())
        buf.get(byteArr)
        return byteArr
    }

    override fun allocationSize(value: ByteArray): ULong = 4UL + value.size.toULong()

    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}
