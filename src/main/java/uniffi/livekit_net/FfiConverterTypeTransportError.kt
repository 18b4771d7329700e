/*
 * Converts a TransportException to and from a buffer as a four-byte variant tag followed by that
 * variant's fields. The tags run 1 Timeout, 2 Connection, 3 Http, 4 Closed and 5 Other. Read
 * switches on the tag, while allocationSize and write switch on the subclass, so all three must
 * agree on both the numbering and the field layout.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterRustBuffer
import io.livekit.uniffi.FfiConverterString
import io.livekit.uniffi.FfiConverterUShort
import java.nio.ByteBuffer

public object FfiConverterTypeTransportError : FfiConverterRustBuffer<TransportException> {
    override fun read(buf: ByteBuffer): TransportException {
        
        // The tag is consumed before any field, so the buffer must be positioned at the start of
        // an encoded error. Any tag outside 1 to 5 throws without reading further.
        return when(buf.getInt()) {
            1 -> TransportException.Timeout()
            2 -> TransportException.Connection(
                FfiConverterString.read(buf),
                )
            // Http carries only the status code, which is read as an unsigned short.
            3 -> TransportException.Http(
                FfiConverterUShort.read(buf),
                )
            4 -> TransportException.Closed()
            5 -> TransportException.Other(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: TransportException): ULong {
        // For example, Connection costs 4 bytes for the tag plus the string's own size, while
        // Timeout and Closed cost exactly 4 bytes because they carry no fields.
        return when(value) {
            is TransportException.Timeout -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                )
            is TransportException.Connection -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
                )
            is TransportException.Http -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUShort.allocationSize(value.status)
                )
            is TransportException.Closed -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                )
            is TransportException.Other -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
                )
        }
    }

    override fun write(value: TransportException, buf: ByteBuffer) {
                // Each branch writes the tag first and then the fields, in exactly the order that
                // read consumes them.
                when(value) {
            is TransportException.Timeout -> {
                buf.putInt(1)
                Unit
            }
            is TransportException.Connection -> {
                buf.putInt(2)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is TransportException.Http -> {
                buf.putInt(3)
                FfiConverterUShort.write(value.status, buf)
                Unit
            }
            is TransportException.Closed -> {
                buf.putInt(4)
                Unit
            }
            is TransportException.Other -> {
                buf.putInt(5)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }
    }
}
