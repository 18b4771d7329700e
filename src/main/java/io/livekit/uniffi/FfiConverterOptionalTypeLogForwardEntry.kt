/*
 * Encodes a nullable LogForwardEntry as a one-byte presence tag followed, only when non-null, by
 * the entry's own encoding. read consumes the tag first, so it expects exactly the order write
 * produces.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

object FfiConverterOptionalTypeLogForwardEntry : FfiConverterRustBuffer<LogForwardEntry?> {
    override fun read(buf: ByteBuffer): LogForwardEntry? {
        if (buf.get().toInt() == 0) {
          return null
        }
        return FfiConverterTypeLogForwardEntry.read(buf)
    }

    override fun allocationSize(entry: LogForwardEntry?): ULong {
        if (entry == null) {
            return 1UL
        } else {
            // A non-null entry costs its own size plus one tag byte.
            return 1UL + FfiConverterTypeLogForwardEntry.allocationSize(entry)
        }
    }

    override fun write(entry: LogForwardEntry?, buf: ByteBuffer) {
        if (entry == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLogForwardEntry.write(entry, buf)
        }
    }
}
