/*
 * Encodes and decodes SipGrants as two booleans, admin then call. read, allocationSize and write
 * keep that order, and the size is simply the sum of the two boolean sizes.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeSIPGrants: FfiConverterRustBuffer<SipGrants> {
    override fun read(buf: ByteBuffer): SipGrants {
        return SipGrants(
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: SipGrants): ULong = (
            FfiConverterBoolean.allocationSize(value.`admin`) +
            FfiConverterBoolean.allocationSize(value.`call`)
    )

    override fun write(value: SipGrants, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.`admin`, buf)
            FfiConverterBoolean.write(value.`call`, buf)
    }
}
