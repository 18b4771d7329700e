/*
 * Converts PublishException using one 4-byte tag per variant, numbered 1 to 8 in the order
 * NotAllowed, DuplicateName, InvalidName, Timeout, LimitReached, Disconnected, InvalidSchema,
 * Internal. read and write share that numbering, so reordering or inserting a variant changes
 * every later tag on both sides.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverterRustBuffer
import io.livekit.uniffi.FfiConverterString
import java.nio.ByteBuffer

object FfiConverterTypePublishError : FfiConverterRustBuffer<PublishException>{
    override fun read(buf: ByteBuffer): PublishException {
        // After the tag, every variant reads one message string. For example, tag 4 yields
        // PublishException.Timeout carrying the next string in the buffer. Unknown tags throw.
        return when(buf.getInt()) {
            1 -> PublishException.NotAllowed(FfiConverterString.read(buf))
            2 -> PublishException.DuplicateName(FfiConverterString.read(buf))
            3 -> PublishException.InvalidName(FfiConverterString.read(buf))
            4 -> PublishException.Timeout(FfiConverterString.read(buf))
            5 -> PublishException.LimitReached(FfiConverterString.read(buf))
            6 -> PublishException.Disconnected(FfiConverterString.read(buf))
            7 -> PublishException.InvalidSchema(FfiConverterString.read(buf))
            8 -> PublishException.Internal(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    }

    override fun write(value: PublishException, buf: ByteBuffer) {
        // Only the tag is written, never the message, which matches the fixed 4 from
        // allocationSize. Adding a variant without a branch here fails to compile because of the
        // trailing let.
        when(value) {
            is PublishException.NotAllowed -> {
                buf.putInt(1)
                Unit
            }
            is PublishException.DuplicateName -> {
                buf.putInt(2)
                Unit
            }
            is PublishException.InvalidName -> {
                buf.putInt(3)
                Unit
            }
            is PublishException.Timeout -> {
                buf.putInt(4)
                Unit
            }
            is PublishException.LimitReached -> {
                buf.putInt(5)
                Unit
            }
            is PublishException.Disconnected -> {
                buf.putInt(6)
                Unit
            }
            is PublishException.InvalidSchema -> {
                buf.putInt(7)
                Unit
            }
            is PublishException.Internal -> {
                buf.putInt(8)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

    override fun allocationSize(value: PublishException): ULong = 4UL
}
