/*
 * An optional byte array crosses as a 0 byte when absent, or a 1 byte followed by the array.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterByteArray
import io.livekit.uniffi.FfiConverterRustBuffer
import java.nio.ByteBuffer

public object FfiConverterOptionalByteArray : FfiConverterRustBuffer<ByteArray?> {
    override fun read(buf: ByteBuffer): ByteArray? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterByteArray.read(buf)
    }

    override fun allocationSize(value: ByteArray?): ULong =
        if (value == null) 1UL else 1UL + FfiConverterByteArray.allocationSize(value)

    override fun write(value: ByteArray?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterByteArray.write(value, buf)
        }
    }
}
