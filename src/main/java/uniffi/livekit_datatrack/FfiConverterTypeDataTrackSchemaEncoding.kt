/*
 * Converts DataTrackSchemaEncoding values to and from the Rust-side buffer layout: a 4-byte Int
 * tag, then, for Custom only, its string written by FfiConverterString. The tag numbering here is
 * its own sequence and differs from the frame encoding's, so equal numbers do not mean equal
 * formats across the two types. read, write and allocationSize all branch on the same nine cases
 * and must change together.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverterRustBuffer
import io.livekit.uniffi.FfiConverterString
import java.nio.ByteBuffer

public object FfiConverterTypeDataTrackSchemaEncoding : FfiConverterRustBuffer<DataTrackSchemaEncoding> {
    /**
     * Reads the tag, then reads a string only for tag 9, which leaves the buffer positioned after
     * the whole value for whatever follows. A tag of 0, a negative tag or a tag above 9 ends in
     * RuntimeException instead of a default variant.
     */
    override fun read(buf: ByteBuffer): DataTrackSchemaEncoding {
        return when(buf.getInt()) {
            1 -> DataTrackSchemaEncoding.Protobuf
            2 -> DataTrackSchemaEncoding.Flatbuffer
            3 -> DataTrackSchemaEncoding.Ros1Msg
            4 -> DataTrackSchemaEncoding.Ros2Msg
            5 -> DataTrackSchemaEncoding.Ros2Idl
            6 -> DataTrackSchemaEncoding.OmgIdl
            7 -> DataTrackSchemaEncoding.JsonSchema
            8 -> DataTrackSchemaEncoding.Other
            9 -> DataTrackSchemaEncoding.Custom(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Sizes each value as write lays it out. The eight unit variants are each 4 bytes, and Custom
     * is 4 plus whatever FfiConverterString reports for v1, so a string sized at 12 yields 16UL.
     * An undersized figure would leave no room for the string bytes.
     */
    override fun allocationSize(value: DataTrackSchemaEncoding) = when(value) {
        is DataTrackSchemaEncoding.Protobuf -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackSchemaEncoding.Flatbuffer -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackSchemaEncoding.Ros1Msg -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackSchemaEncoding.Ros2Msg -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackSchemaEncoding.Ros2Idl -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackSchemaEncoding.OmgIdl -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackSchemaEncoding.JsonSchema -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackSchemaEncoding.Other -> (
            // Size of the Int that specifies the variant
            4UL
        )
        is DataTrackSchemaEncoding.Custom -> (
            // Size of the Int that specifies the variant
            4UL
            + FfiConverterString.allocationSize(value.v1)
        )
        
    }

    /**
     * The numbers 1 through 9 mirror read's mapping; Protobuf is 1 here, while in the frame
     * encoding Protobuf is 3.
     */
    override fun write(value: DataTrackSchemaEncoding, buf: ByteBuffer) {
        when(value) {
            is DataTrackSchemaEncoding.Protobuf -> {
                buf.putInt(1)
                Unit
            }
            is DataTrackSchemaEncoding.Flatbuffer -> {
                buf.putInt(2)
                Unit
            }
            is DataTrackSchemaEncoding.Ros1Msg -> {
                buf.putInt(3)
                Unit
            }
            is DataTrackSchemaEncoding.Ros2Msg -> {
                buf.putInt(4)
                Unit
            }
            is DataTrackSchemaEncoding.Ros2Idl -> {
                buf.putInt(5)
                Unit
            }
            is DataTrackSchemaEncoding.OmgIdl -> {
                buf.putInt(6)
                Unit
            }
            is DataTrackSchemaEncoding.JsonSchema -> {
                buf.putInt(7)
                Unit
            }
            is DataTrackSchemaEncoding.Other -> {
                buf.putInt(8)
                Unit
            }
            is DataTrackSchemaEncoding.Custom -> {
                // Writing the tag before the string matches the order read consumes them in.
                buf.putInt(9)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }
    }
}
