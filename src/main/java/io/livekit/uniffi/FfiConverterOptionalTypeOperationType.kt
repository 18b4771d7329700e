/*
 * Wraps FfiConverterTypeOperationType so an OperationType may be absent. A leading byte of 0 means
 * null and nothing follows; otherwise the type's encoding follows that byte.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

object FfiConverterOptionalTypeOperationType : FfiConverterRustBuffer<OperationType?> {
    override fun read(buf: ByteBuffer): OperationType? {
        // Reading the tag advances the buffer by one byte before the inner read starts.
        if (buf.get().toInt() == 0) {
          return null
        }
        return FfiConverterTypeOperationType.read(buf)
    }

    override fun allocationSize(type: OperationType?): ULong {
        if (type == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeOperationType.allocationSize(type)
        }
    }

    override fun write(type: OperationType?, buf: ByteBuffer) {
        if (type == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeOperationType.write(type, buf)
        }
    }
}
