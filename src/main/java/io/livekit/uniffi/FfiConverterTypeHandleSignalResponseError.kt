/*
 * Maps HandleSignalResponseException variants to and from a buffer by an Int tag, with 1 for
 * Decode, 2 for EmptyMessage, 3 for UnsupportedType and 4 for Internal, a numbering that read and
 * write share.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeHandleSignalResponseError : FfiConverterRustBuffer<HandleSignalResponseException> {
  override fun read(buf: ByteBuffer): HandleSignalResponseException =
    when (buf.getInt()) {
      1 -> HandleSignalResponseException.Decode(
        FfiConverterString.read(buf),
      )
      2 -> HandleSignalResponseException.EmptyMessage(
        FfiConverterString.read(buf),
      )
      3 -> HandleSignalResponseException.UnsupportedType(
        FfiConverterString.read(buf),
      )
      4 -> HandleSignalResponseException.Internal(
        FfiConverterString.read(buf),
      )
      else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
    }

  // Only the variant tag is written, so the size is that of one Int
  override fun allocationSize(value: HandleSignalResponseException) = 4UL

  override fun write(value: HandleSignalResponseException, buf: ByteBuffer) {
    // Each branch writes the tag that read maps back to the same variant, so EmptyMessage writes 2
    // and read turns 2 into EmptyMessage.
    when (value) {
      is HandleSignalResponseException.Decode -> {
        buf.putInt(1)
        // Unit gives every branch the same result type.
        Unit
      }
      is HandleSignalResponseException.EmptyMessage -> {
        buf.putInt(2)
        Unit
      }
      is HandleSignalResponseException.UnsupportedType -> {
        buf.putInt(3)
        Unit
      }
      is HandleSignalResponseException.Internal -> {
        buf.putInt(4)
        Unit
      }
    }
  }
}
