/*
 * Serializes EncryptedPayload as three consecutive fields: payload, iv and keyIndex. read, write
 * and allocationSize must keep the same order and field set, because the buffer carries no field
 * names or separators.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverterByteArray
import io.livekit.uniffi.FfiConverterRustBuffer
import java.nio.ByteBuffer

object FfiConverterTypeEncryptedPayload: FfiConverterRustBuffer<EncryptedPayload> {
    override fun read(buf: ByteBuffer): EncryptedPayload {
        // payload is read with the livekit_common byte-array converter while iv uses this
        // package's converter, so each field must be written with the matching one.
        return EncryptedPayload(
            payload = uniffi.livekit_common.FfiConverterByteArray.read(buf),
            iv = FfiConverterByteArray.read(buf),
            keyIndex = FfiConverterUByte.read(buf),
        )
    }

    override fun allocationSize(value: EncryptedPayload) = (
            uniffi.livekit_common.FfiConverterByteArray.allocationSize(value.payload) +
                    FfiConverterByteArray.allocationSize(value.iv) +
                    FfiConverterUByte.allocationSize(value.keyIndex)
            )

    override fun write(value: EncryptedPayload, buf: ByteBuffer) {
        uniffi.livekit_common.FfiConverterByteArray.write(value.payload, buf)
        FfiConverterByteArray.write(value.iv, buf)
        FfiConverterUByte.write(value.keyIndex, buf)
    }
}
