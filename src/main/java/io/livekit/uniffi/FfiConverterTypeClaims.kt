/*
 * Converts Claims to and from a ByteBuffer one field at a time, and sizes the buffer as the sum of
 * each field's converter size. The buffer has no field tags. read, write and allocationSize must
 * therefore list the eleven fields in one shared order. If one of them changes without the others,
 * every later field is decoded misaligned.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeClaims: FfiConverterRustBuffer<Claims> {
    override fun read(buf: ByteBuffer): Claims {
        // The arguments are positional, so each read must follow the Claims constructor's
        // parameter order as well as the order that write uses.
        return Claims(
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterTypeVideoGrants.read(buf),
            FfiConverterTypeSIPGrants.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterMapStringString.read(buf),
            FfiConverterOptionalTypeRoomConfiguration.read(buf),
        )
    }

    /**
     * Each nested converter, whether string, map or optional, reports its own encoded length.
     * Their sum therefore covers exactly the bytes that write emits.
     */
    override fun allocationSize(value: Claims) = (
            FfiConverterULong.allocationSize(value.`exp`) +
            FfiConverterString.allocationSize(value.`iss`) +
            FfiConverterULong.allocationSize(value.`nbf`) +
            FfiConverterString.allocationSize(value.`sub`) +
            FfiConverterString.allocationSize(value.`name`) +
            FfiConverterTypeVideoGrants.allocationSize(value.`video`) +
            FfiConverterTypeSIPGrants.allocationSize(value.`sip`) +
            FfiConverterString.allocationSize(value.`sha256`) +
            FfiConverterString.allocationSize(value.`metadata`) +
            FfiConverterMapStringString.allocationSize(value.`attributes`) +
            FfiConverterOptionalTypeRoomConfiguration.allocationSize(value.`roomConfiguration`)
    )

    /**
     * Writes the fields in the order that read consumes them. A new field must go in at the same
     * position in all three methods.
     */
    override fun write(value: Claims, buf: ByteBuffer) {
        FfiConverterULong.write(value.`exp`, buf)
        FfiConverterString.write(value.`iss`, buf)
        FfiConverterULong.write(value.`nbf`, buf)
        FfiConverterString.write(value.`sub`, buf)
        FfiConverterString.write(value.`name`, buf)
        FfiConverterTypeVideoGrants.write(value.`video`, buf)
        FfiConverterTypeSIPGrants.write(value.`sip`, buf)
        FfiConverterString.write(value.`sha256`, buf)
        FfiConverterString.write(value.`metadata`, buf)
        FfiConverterMapStringString.write(value.`attributes`, buf)
        FfiConverterOptionalTypeRoomConfiguration.write(value.`roomConfiguration`, buf)
    }
}
