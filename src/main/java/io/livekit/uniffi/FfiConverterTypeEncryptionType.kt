/*
 * Encodes an EncryptionType in a buffer as a four-byte Int holding its ordinal plus one.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeEncryptionType : FfiConverterRustBuffer<EncryptionType> {
  override fun read(buf: ByteBuffer) =
    try {
      // Tags start at 1, so tag 1 maps to ordinal 0, and a tag of 0 or past the last constant
      // fails the index and is rethrown as a RuntimeException.
      EncryptionType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
      throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

  override fun allocationSize(value: EncryptionType) = 4UL

  override fun write(value: EncryptionType, buf: ByteBuffer) {
    buf.putInt(value.ordinal + 1)
  }
}
