/*
 * Converts DataTrackFrameEncoding values to and from the byte layout used across the Rust
 * boundary: a 4-byte Int tag numbered 1 to 9 in declaration order, followed only for Custom by its
 * string payload. allocationSize gives the byte count that write will fill, so a caller can size
 * the buffer before writing. read walks the same layout back, so the tag numbers in read and write
 * must stay paired.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverterRustBuffer
import io.livekit.uniffi.FfiConverterString
import java.nio.ByteBuffer

public object FfiConverterTypeDataTrackFrameEncoding : FfiConverterRustBuffer<DataTrackFrameEncoding> {
    /**
     * Consumes the tag Int first. For tag 9 it hands the same buffer on to FfiConverterString, so
     * the string is read from the position just after the tag. Any other tag, such as 0 or 10,
     * throws RuntimeException after the 4 tag bytes have already been consumed.
     */
    override fun read(buf: ByteBuffer): DataTrackFrameEncoding {
        return when(buf.getInt()) {
            1 -> DataTrackFrameEncoding.Ros1
            2 -> DataTrackFrameEncoding.Cdr
            3 -> DataTrackFrameEncoding.Protobuf
            4 -> DataTrackFrameEncoding.Flatbuffer
            5 -> DataTrackFrameEncoding.Cbor
            6 -> DataTrackFrameEncoding.Msgpack
            7 -> DataTrackFrameEncoding.Json
            8 -> DataTrackFrameEncoding.Other
            9 -> DataTrackFrameEncoding.Custom(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Returns the byte count write produces: 4 for each unit variant, and for Custom 4 plus the
     * string converter's size. For example, a string sized at 9 gives 13UL. The when has no else,
     * so a new variant fails to compile until it gets a size here.
     */
    override fun allocationSize(value: DataTrackFrameEncoding) = when(value) {
        is DataTrackFrameEncoding.Ros1 -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackFrameEncoding.Cdr -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackFrameEncoding.Protobuf -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackFrameEncoding.Flatbuffer -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackFrameEncoding.Cbor -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackFrameEncoding.Msgpack -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackFrameEncoding.Json -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackFrameEncoding.Other -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackFrameEncoding.Custom -> (
            // Size of the Int that specifies the variant
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        
    }

    /**
     * Each tag must equal the number read maps back to the same variant; swapping two numbers here
     * alone would decode as a different encoding.
     */
    override fun write(value: DataTrackFrameEncoding, buf: ByteBuffer) {
        when(value) {
            is DataTrackFrameEncoding.Ros1 -> {
                buf.putInt(1)
                Unit
            }
            is DataTrackFrameEncoding.Cdr -> {
                buf.putInt(2)
                Unit
            }
            is DataTrackFrameEncoding.Protobuf -> {
                buf.putInt(3)
                Unit
            }
            is DataTrackFrameEncoding.Flatbuffer -> {
                buf.putInt(4)
                Unit
            }
            is DataTrackFrameEncoding.Cbor -> {
                buf.putInt(5)
                Unit
            }
            is DataTrackFrameEncoding.Msgpack -> {
                buf.putInt(6)
                Unit
            }
            is DataTrackFrameEncoding.Json -> {
                buf.putInt(7)
                Unit
            }
            is DataTrackFrameEncoding.Other -> {
                buf.putInt(8)
                Unit
            }
            is DataTrackFrameEncoding.Custom -> {
                // The tag goes first so read sees 9 and then finds the string bytes directly after
                // it.
                buf.putInt(9)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }
    }
}
