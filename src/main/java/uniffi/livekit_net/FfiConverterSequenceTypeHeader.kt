/*
 * A header list crosses as a 4-byte count followed by the headers.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterRustBuffer
import java.nio.ByteBuffer

/**
 * Headers are read and written one after another in list order, so a list comes back in the order
 * it was sent.
 */
public object FfiConverterSequenceTypeHeader : FfiConverterRustBuffer<List<Header>> {
    override fun read(buf: ByteBuffer): List<Header> {
        val len = buf.getInt()
        return List(len) { FfiConverterTypeHeader.read(buf) }
    }

    /**
     * Two headers of 10 and 14 bytes need 4 + 10 + 14 = 28 bytes. An empty list needs only the
     * 4-byte count.
     */
    override fun allocationSize(value: List<Header>): ULong = 4UL + value.sumOf { FfiConverterTypeHeader.allocationSize(it) }

    override fun write(value: List<Header>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeHeader.write(it, buf) }
    }
}
