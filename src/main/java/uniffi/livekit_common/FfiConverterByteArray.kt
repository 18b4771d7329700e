/*
 * Writes a byte array as a 4-byte length prefix followed by the raw bytes, so write and
 * allocationSize must agree on that layout.
 */
package uniffi.livekit_common

import java.nio.ByteBuffer

public object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr
    }
    override fun allocationSize(value: ByteArray): ULong {
        // For example, a 3-byte array needs 4 + 3 = 7 bytes.
        val sizeForLength = 4UL
        val sizeForContent = value.size.toULong()
        return sizeForLength + sizeForContent
    }
    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}
