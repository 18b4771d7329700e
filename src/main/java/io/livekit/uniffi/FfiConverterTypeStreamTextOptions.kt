/*
 * Serializes StreamTextOptions, an eleven-field record, into and out of a byte buffer by chaining
 * per-type converters. read takes the fields from the buffer's current position, write emits them
 * in the same sequence, and allocationSize sums each field's encoded size so the buffer can be
 * sized first. The bytes carry no field names, so reordering a field in one of the three methods
 * but not the others shifts every later field.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeStreamTextOptions: FfiConverterRustBuffer<StreamTextOptions> {
    override fun read(buf: ByteBuffer): StreamTextOptions {
        // The positional arguments must follow the constructor's order. The adjacent
        // OptionalBoolean reads for generated and compress are interchangeable to the compiler, so
        // their order has to be checked by hand.
        return StreamTextOptions(
            FfiConverterString.read(buf),
            FfiConverterMapStringString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeOperationType.read(buf),
            FfiConverterOptionalInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: StreamTextOptions): ULong = (
            FfiConverterString.allocationSize(value.`topic`) +
            FfiConverterMapStringString.allocationSize(value.`attributes`) +
            FfiConverterSequenceString.allocationSize(value.`destinationIdentities`) +
            FfiConverterOptionalString.allocationSize(value.`id`) +
            FfiConverterOptionalTypeOperationType.allocationSize(value.`operationType`) +
            FfiConverterOptionalInt.allocationSize(value.`version`) +
            FfiConverterOptionalString.allocationSize(value.`replyToStreamId`) +
            FfiConverterSequenceString.allocationSize(value.`attachedStreamIds`) +
            FfiConverterOptionalBoolean.allocationSize(value.`generated`) +
            FfiConverterOptionalBoolean.allocationSize(value.`compress`) +
            FfiConverterOptionalString.allocationSize(value.`senderIdentity`)
    )

    override fun write(value: StreamTextOptions, buf: ByteBuffer) {
            FfiConverterString.write(value.`topic`, buf)
            FfiConverterMapStringString.write(value.`attributes`, buf)
            FfiConverterSequenceString.write(value.`destinationIdentities`, buf)
            FfiConverterOptionalString.write(value.`id`, buf)
            // operationType goes through an optional converter for the OperationType type, so a
            // null operation type is encoded by that converter rather than here.
            FfiConverterOptionalTypeOperationType.write(value.`operationType`, buf)
            FfiConverterOptionalInt.write(value.`version`, buf)
            FfiConverterOptionalString.write(value.`replyToStreamId`, buf)
            FfiConverterSequenceString.write(value.`attachedStreamIds`, buf)
            FfiConverterOptionalBoolean.write(value.`generated`, buf)
            FfiConverterOptionalBoolean.write(value.`compress`, buf)
            FfiConverterOptionalString.write(value.`senderIdentity`, buf)
    }
}
