/*
 * Moves StreamByteOptions across the buffer boundary as a fixed sequence of nine fields, each
 * handled by its type's converter. read consumes the fields from the buffer's current position in
 * the order write produces them. allocationSize adds up the same per-field sizes so the caller can
 * reserve space before write. Nullable fields use Optional converters, which decide how an absent
 * value is encoded.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeStreamByteOptions: FfiConverterRustBuffer<StreamByteOptions> {
    override fun read(buf: ByteBuffer): StreamByteOptions {
        // In this positional constructor call, the three consecutive OptionalString reads map to
        // id, mimeType and name in that order, and the compiler would not catch them being
        // swapped.
        return StreamByteOptions(
            FfiConverterString.read(buf),
            FfiConverterMapStringString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: StreamByteOptions): ULong = (
            FfiConverterString.allocationSize(value.`topic`) +
            FfiConverterMapStringString.allocationSize(value.`attributes`) +
            FfiConverterSequenceString.allocationSize(value.`destinationIdentities`) +
            FfiConverterOptionalString.allocationSize(value.`id`) +
            FfiConverterOptionalString.allocationSize(value.`mimeType`) +
            FfiConverterOptionalString.allocationSize(value.`name`) +
            FfiConverterOptionalULong.allocationSize(value.`totalLength`) +
            FfiConverterOptionalBoolean.allocationSize(value.`compress`) +
            FfiConverterOptionalString.allocationSize(value.`senderIdentity`)
    )

    /**
     * Each write advances buf's position, so the next field lands directly after the previous one
     * in the order read expects.
     */
    override fun write(value: StreamByteOptions, buf: ByteBuffer) {
            FfiConverterString.write(value.`topic`, buf)
            FfiConverterMapStringString.write(value.`attributes`, buf)
            FfiConverterSequenceString.write(value.`destinationIdentities`, buf)
            FfiConverterOptionalString.write(value.`id`, buf)
            FfiConverterOptionalString.write(value.`mimeType`, buf)
            FfiConverterOptionalString.write(value.`name`, buf)
            FfiConverterOptionalULong.write(value.`totalLength`, buf)
            FfiConverterOptionalBoolean.write(value.`compress`, buf)
            FfiConverterOptionalString.write(value.`senderIdentity`, buf)
    }
}
