/*
 * Serializes an optional DecryptionProvider for the FFI layer: one leading byte says whether a
 * provider is present, and only then does FfiConverterTypeDecryptionProvider read, size or write
 * the rest.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer
import uniffi.livekit_datatrack.DecryptionProvider
import uniffi.livekit_datatrack.FfiConverterTypeDecryptionProvider

/**
 * @suppress
 */
object FfiConverterOptionalTypeDecryptionProvider : FfiConverterRustBuffer<DecryptionProvider?> {
    override fun read(buf: ByteBuffer): DecryptionProvider? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeDecryptionProvider.read(buf)
    }

    override fun allocationSize(value: DecryptionProvider?): ULong {
        // A null provider takes exactly one byte, the zero tag, with no payload after it.
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeDecryptionProvider.allocationSize(value)
        }
    }

    override fun write(
        value: DecryptionProvider?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeDecryptionProvider.write(value, buf)
        }
    }
}
