/*
 * Encodes a nullable SipGrants as one tag byte, 0 for null and 1 for present, followed only when
 * present by the bytes FfiConverterTypeSIPGrants writes.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeSIPGrants : FfiConverterRustBuffer<SipGrants?> {
    override fun read(buf: ByteBuffer): SipGrants? {
        // Any nonzero tag is read as present, though write only ever emits 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSIPGrants.read(buf)
    }

    override fun allocationSize(value: SipGrants?): ULong {
        if (value == null) {
            return 1uL
        } else {
            return 1uL + FfiConverterTypeSIPGrants.allocationSize(value)
        }
    }

    override fun write(value: SipGrants?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSIPGrants.write(value, buf)
        }
    }
}
