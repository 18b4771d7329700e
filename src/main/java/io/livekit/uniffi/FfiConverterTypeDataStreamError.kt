/*
 * Converts DataStreamException values to and from a ByteBuffer for the native boundary. Each
 * subclass is encoded as a 4-byte integer tag followed by its fields in declaration order. read
 * maps a tag back to a new exception instance, allocationSize reports how many bytes write will
 * produce, and write emits the tag and then the fields. All three methods must agree on the tag
 * numbers 1 to 15 and on the field order; otherwise a buffer written on one side is decoded as the
 * wrong variant or read from a misaligned position.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeDataStreamError: FfiConverterRustBuffer<DataStreamException> {
    /**
     * The tag is read first, so the buffer position must sit at the start of an encoded error.
     * Each branch then consumes exactly the fields that write emitted for that tag, which leaves
     * the position just after the value.
     */
    override fun read(buf: ByteBuffer): DataStreamException = when(buf.getInt()) {
        1 -> DataStreamException.AlreadyClosed()
        // AbnormalEnd, Utf8 and Io each carry one string reason, decoded by FfiConverterString
        // from the bytes right after the tag.
        2 -> DataStreamException.AbnormalEnd(
            FfiConverterString.read(buf),
            )
        3 -> DataStreamException.Utf8(
            FfiConverterString.read(buf),
            )
        4 -> DataStreamException.InvalidHeader()
        5 -> DataStreamException.MissedChunk()
        6 -> DataStreamException.LengthExceeded()
        7 -> DataStreamException.Incomplete()
        8 -> DataStreamException.SendFailed()
        9 -> DataStreamException.Io(
            FfiConverterString.read(buf),
            )
        10 -> DataStreamException.Internal()
        // The two EncryptionType fields are read in the order write puts them, expected first and
        // then received; changing the order on either side would silently swap the two values.
        11 -> DataStreamException.EncryptionTypeMismatch(
            FfiConverterTypeEncryptionType.read(buf),
            FfiConverterTypeEncryptionType.read(buf),
            )
        12 -> DataStreamException.HeaderTooLarge()
        13 -> DataStreamException.PayloadTooLarge()
        14 -> DataStreamException.Decompression()
        // Any tag outside 1 to 15, such as 0 or 16, falls through to the else branch, which throws
        // a RuntimeException instead of returning a value.
        15 -> DataStreamException.InvalidFileName()
        else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
    }

    /**
     * Returns the exact byte count write needs, so callers can size a buffer before writing. Every
     * variant costs 4 bytes for its Int tag, and variants with fields add their converters' sizes;
     * for example, AbnormalEnd is 4 plus FfiConverterString.allocationSize(value.reason).
     */
    override fun allocationSize(value: DataStreamException): ULong = when(value) {
        is DataStreamException.AlreadyClosed -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is DataStreamException.AbnormalEnd -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.reason)
        )
        is DataStreamException.Utf8 -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.reason)
        )
        is DataStreamException.InvalidHeader -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is DataStreamException.MissedChunk -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is DataStreamException.LengthExceeded -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is DataStreamException.Incomplete -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is DataStreamException.SendFailed -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is DataStreamException.Io -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.reason)
        )
        is DataStreamException.Internal -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is DataStreamException.EncryptionTypeMismatch -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeEncryptionType.allocationSize(value.expected)
            + FfiConverterTypeEncryptionType.allocationSize(value.received)
        )
        is DataStreamException.HeaderTooLarge -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is DataStreamException.PayloadTooLarge -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is DataStreamException.Decompression -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is DataStreamException.InvalidFileName -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
    }

    /**
     * Writes the same tag numbers that read expects, followed by the variant's fields in the same
     * order. The buffer needs at least allocationSize(value) bytes remaining, because
     * ByteBuffer.putInt throws BufferOverflowException when fewer than 4 bytes remain.
     */
    override fun write(value: DataStreamException, buf: ByteBuffer) {
        when(value) {
            is DataStreamException.AlreadyClosed -> {
                buf.putInt(1)
                Unit
            }
            is DataStreamException.AbnormalEnd -> {
                buf.putInt(2)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is DataStreamException.Utf8 -> {
                buf.putInt(3)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is DataStreamException.InvalidHeader -> {
                buf.putInt(4)
                Unit
            }
            is DataStreamException.MissedChunk -> {
                buf.putInt(5)
                Unit
            }
            is DataStreamException.LengthExceeded -> {
                buf.putInt(6)
                Unit
            }
            is DataStreamException.Incomplete -> {
                buf.putInt(7)
                Unit
            }
            is DataStreamException.SendFailed -> {
                buf.putInt(8)
                Unit
            }
            is DataStreamException.Io -> {
                buf.putInt(9)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
            is DataStreamException.Internal -> {
                buf.putInt(10)
                Unit
            }
            is DataStreamException.EncryptionTypeMismatch -> {
                // Tag 11 is followed by expected and then received, matching the order in read and
                // the sum in allocationSize.
                buf.putInt(11)
                FfiConverterTypeEncryptionType.write(value.expected, buf)
                FfiConverterTypeEncryptionType.write(value.received, buf)
                Unit
            }
            is DataStreamException.HeaderTooLarge -> {
                buf.putInt(12)
                Unit
            }
            is DataStreamException.PayloadTooLarge -> {
                buf.putInt(13)
                Unit
            }
            is DataStreamException.Decompression -> {
                buf.putInt(14)
                Unit
            }
            is DataStreamException.InvalidFileName -> {
                buf.putInt(15)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }



}
