/*
 * Converts a list of byte arrays to and from a ByteBuffer: a 4-byte element count comes first,
 * then each array in FfiConverterByteArray's own encoding.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer
import uniffi.livekit_common.FfiConverterByteArray

public object FfiConverterSequenceTypeBytes: FfiConverterRustBuffer<List<ByteArray>> {
    override fun read(buf: ByteBuffer): List<ByteArray> {
        // The count is read first because it sets how many times FfiConverterByteArray.read is
        // called.
        val len = buf.getInt()
        return List<ByteArray>(len) {
            FfiConverterByteArray.read(buf)
        }
    }

    override fun allocationSize(value: List<ByteArray>): ULong {
        // The 4 bytes hold the Int count written by putInt, so an empty list still takes 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterByteArray.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ByteArray>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterByteArray.write(it, buf)
        }
    }
}
