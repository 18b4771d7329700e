/*
 * Reads and writes PacketDeliveryException as a 4-byte variant tag followed by that variant's
 * fields. Failed is the only variant: it is tagged 1 and carries a reason string.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypePacketDeliveryError : FfiConverterRustBuffer<PacketDeliveryException> {
    override fun read(buf: ByteBuffer): PacketDeliveryException {
        // Any tag other than 1 has no matching variant, so reading stops with an error rather than
        // misparsing the rest of the buffer.
        return when(buf.getInt()) {
            1 -> PacketDeliveryException.Failed(
            FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")

        }

    }

    override fun allocationSize(value: PacketDeliveryException): ULong {
        return when(value) {
            is PacketDeliveryException.Failed -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.reason)
            )
        }
    }

    override fun write(value: PacketDeliveryException, buf: ByteBuffer) {
        when(value) {
            is PacketDeliveryException.Failed -> {
                // Tag 1 must come before the reason, mirroring the order read expects.
                buf.putInt(1)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
