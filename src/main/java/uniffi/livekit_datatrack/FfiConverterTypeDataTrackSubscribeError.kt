/*
 * Turns subscribe failures passed as a 4-byte tag from 1 to 4, followed by a message string, into
 * the matching DataTrackSubscribeException subclass.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverterRustBuffer
import io.livekit.uniffi.FfiConverterString
import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeDataTrackSubscribeError : FfiConverterRustBuffer<DataTrackSubscribeException> {
    /**
     * Each tag is followed by a string that becomes the exception's argument, and an unknown tag
     * throws RuntimeException.
     */
    override fun read(buf: ByteBuffer): DataTrackSubscribeException {
        return when(buf.getInt()) {
            1 -> DataTrackSubscribeException.Unpublished(
                FfiConverterString.read(buf),
                )
            2 -> DataTrackSubscribeException.Timeout(
                FfiConverterString.read(buf),
                )
            3 -> DataTrackSubscribeException.Disconnected(
                FfiConverterString.read(buf),
                )
            4 -> DataTrackSubscribeException.Internal(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Uses the same tags as read, 1 for Unpublished through 4 for Internal, so the variant
     * survives a round trip.
     */
    override fun write(value: DataTrackSubscribeException, buf: ByteBuffer) {
        when(value) {
            is DataTrackSubscribeException.Unpublished -> {
                buf.putInt(1)
                Unit // Add string?
            }
            is DataTrackSubscribeException.Timeout -> {
                buf.putInt(2)
                Unit // Add string?
            }
            is DataTrackSubscribeException.Disconnected -> {
                buf.putInt(3)
                Unit // Add string?
            }
            is DataTrackSubscribeException.Internal -> {
                buf.putInt(4)
                Unit // Add string?
            }
        }
    }
    /**
     * The size is the same fixed 4 bytes for every variant.
     */
    override fun allocationSize(value: DataTrackSubscribeException) = 4UL
}
