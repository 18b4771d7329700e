/*
 * Encodes PushFrameErrorReason with tag 1 for TrackUnpublished and tag 2 for QueueFull. read
 * expects a message string after the tag, while write puts only the tag.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverterRustBuffer
import io.livekit.uniffi.FfiConverterString
import java.nio.ByteBuffer

object FfiConverterTypePushFrameErrorReason : FfiConverterRustBuffer<PushFrameErrorReason>{
    override fun read(buf: ByteBuffer): PushFrameErrorReason {
        return when(buf.getInt()) {
            1 -> PushFrameErrorReason.TrackUnpublished(FfiConverterString.read(buf))
            2 -> PushFrameErrorReason.QueueFull(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    }

    override fun write(value: PushFrameErrorReason, buf: ByteBuffer) {
        when(value) {
            is PushFrameErrorReason.TrackUnpublished -> {
                buf.putInt(1)
                Unit
            }
            is PushFrameErrorReason.QueueFull -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

    /**
     * Fixed at 4 because write emits just the Int tag, whatever message the value holds.
     */
    override fun allocationSize(value: PushFrameErrorReason): ULong = 4UL
}
