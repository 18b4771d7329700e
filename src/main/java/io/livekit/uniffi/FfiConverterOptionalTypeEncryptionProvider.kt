/*
 * Converts a nullable EncryptionProvider to and from a byte buffer using a one-byte tag, 0 for
 * null and 1 for present, followed by the inner converter's encoding when present. allocationSize
 * must match what write emits so the buffer is sized exactly.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer
import uniffi.livekit_datatrack.EncryptionProvider
import uniffi.livekit_datatrack.FfiConverterTypeEncryptionProvider

object FfiConverterOptionalTypeEncryptionProvider : FfiConverterRustBuffer<EncryptionProvider?> {
    override fun read(buf: ByteBuffer): EncryptionProvider? {
        // Any tag other than 0 counts as present, so the inner read follows.
        if (buf.get().toInt() == 0) {
          return null
        }
        return FfiConverterTypeEncryptionProvider.read(buf)
    }

    override fun allocationSize(provider: EncryptionProvider?): ULong {
        if (provider == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeEncryptionProvider.allocationSize(provider)
        }
    }

    override fun write(provider: EncryptionProvider?, buf: ByteBuffer) {
        if (provider == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeEncryptionProvider.write(provider, buf)
        }
    }
}
