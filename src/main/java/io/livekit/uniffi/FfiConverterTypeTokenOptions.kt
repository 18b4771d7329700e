/*
 * Converts a TokenOptions record to and from a flat byte buffer, field by field, using each
 * field's own converter. Every field here is optional, so each one passes through an optional
 * converter, including the nested grants and room configuration records. Read, allocationSize and
 * write must walk the nine fields in the same order, because the bytes carry no field names to
 * realign a mismatch.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeTokenOptions: FfiConverterRustBuffer<TokenOptions> {
    /**
     * The decoded values are passed by position, so this read order has to match the TokenOptions
     * constructor's parameter order and the order of the write calls.
     */
    override fun read(buf: ByteBuffer): TokenOptions {
        return TokenOptions(
            FfiConverterOptionalDuration.read(buf),
            FfiConverterOptionalTypeVideoGrants.read(buf),
            FfiConverterOptionalTypeSIPGrants.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalMapStringString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeRoomConfiguration.read(buf),
        )
    }

    /**
     * Sums the encoded size of every optional field so that write has exactly enough room.
     */
    override fun allocationSize(value: TokenOptions) = (
            FfiConverterOptionalDuration.allocationSize(value.`ttl`) +
            FfiConverterOptionalTypeVideoGrants.allocationSize(value.`videoGrants`) +
            FfiConverterOptionalTypeSIPGrants.allocationSize(value.`sipGrants`) +
            FfiConverterOptionalString.allocationSize(value.`identity`) +
            FfiConverterOptionalString.allocationSize(value.`name`) +
            FfiConverterOptionalString.allocationSize(value.`metadata`) +
            FfiConverterOptionalMapStringString.allocationSize(value.`attributes`) +
            FfiConverterOptionalString.allocationSize(value.`sha256`) +
            FfiConverterOptionalTypeRoomConfiguration.allocationSize(value.`roomConfiguration`)
    )

    /**
     * This order, from ttl through roomConfiguration, must stay in step with read; otherwise later
     * fields are decoded from the wrong bytes.
     */
    override fun write(value: TokenOptions, buf: ByteBuffer) {
        FfiConverterOptionalDuration.write(value.`ttl`, buf)
        FfiConverterOptionalTypeVideoGrants.write(value.`videoGrants`, buf)
        FfiConverterOptionalTypeSIPGrants.write(value.`sipGrants`, buf)
        FfiConverterOptionalString.write(value.`identity`, buf)
        FfiConverterOptionalString.write(value.`name`, buf)
        FfiConverterOptionalString.write(value.`metadata`, buf)
        FfiConverterOptionalMapStringString.write(value.`attributes`, buf)
        FfiConverterOptionalString.write(value.`sha256`, buf)
        FfiConverterOptionalTypeRoomConfiguration.write(value.`roomConfiguration`, buf)
    }
}
