/*
 * Reads and writes an optional OpenedStream as a presence byte, 0 or 1. When the byte is 1, the
 * stream's encoding from FfiConverterTypeOpenedStream follows it.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

object FfiConverterOptionalTypeOpenedStream : FfiConverterRustBuffer<OpenedStream?> {
    override fun read(buf: ByteBuffer): OpenedStream? {
        if (buf.get().toInt() == 0) {
          return null
        }
        return FfiConverterTypeOpenedStream.read(buf)
    }

    override fun allocationSize(stream: OpenedStream?): ULong {
        if (stream == null) {
            // Null needs only the single tag byte.
            return 1UL
        } else {
            return 1UL + FfiConverterTypeOpenedStream.allocationSize(stream)
        }
    }

    override fun write(stream: OpenedStream?, buf: ByteBuffer) {
        if (stream == null) {
            buf.put(0)
        } else {
            // The tag must come before the payload because read checks it before decoding.
            buf.put(1)
            FfiConverterTypeOpenedStream.write(stream, buf)
        }
    }
}
