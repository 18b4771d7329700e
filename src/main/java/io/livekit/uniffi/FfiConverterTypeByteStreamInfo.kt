/*
 * Encodes ByteStreamInfo as its eight fields laid end to end in a ByteBuffer, each through the
 * converter for that field's type. Nothing marks where one field ends and the next begins. Because
 * of this, read, allocationSize and write must walk the fields in the same order: id, topic,
 * timestampMs, totalLength, attributes, mimeType, name, encryptionType.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeByteStreamInfo: FfiConverterRustBuffer<ByteStreamInfo> {
    /**
     * The constructor arguments are positional, so each read takes the next field from the buffer
     * in the order that write put them.
     */
    override fun read(buf: ByteBuffer): ByteStreamInfo {
        return ByteStreamInfo(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterMapStringString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterTypeEncryptionType.read(buf),
        )
    }

    /**
     * The total is the sum of each field's encoded size, so it matches exactly the bytes that
     * write produces.
     */
    override fun allocationSize(value: ByteStreamInfo): ULong = (
            FfiConverterString.allocationSize(value.`id`) +
            FfiConverterString.allocationSize(value.`topic`) +
            FfiConverterLong.allocationSize(value.`timestampMs`) +
            FfiConverterOptionalULong.allocationSize(value.`totalLength`) +
            FfiConverterMapStringString.allocationSize(value.`attributes`) +
            FfiConverterString.allocationSize(value.`mimeType`) +
            FfiConverterString.allocationSize(value.`name`) +
            FfiConverterTypeEncryptionType.allocationSize(value.`encryptionType`)
    )

    override fun write(value: ByteStreamInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterString.write(value.`topic`, buf)
        FfiConverterLong.write(value.`timestampMs`, buf)
        FfiConverterOptionalULong.write(value.`totalLength`, buf)
        FfiConverterMapStringString.write(value.`attributes`, buf)
        FfiConverterString.write(value.`mimeType`, buf)
        FfiConverterString.write(value.`name`, buf)
        FfiConverterTypeEncryptionType.write(value.`encryptionType`, buf)
    }
}
