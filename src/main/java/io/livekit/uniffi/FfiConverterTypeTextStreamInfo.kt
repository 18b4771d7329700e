/*
 * Converts a TextStreamInfo record to and from a flat byte buffer by handing each of its twelve
 * fields, one after another, to that field's own converter. Nothing marks where one field ends and
 * the next begins, so read, allocationSize and write must all walk the fields in the same fixed
 * order. A caller sizes the buffer with allocationSize before calling write, and read later
 * consumes exactly what write produced.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeTextStreamInfo: FfiConverterRustBuffer<TextStreamInfo> {
    /**
     * Each read call advances buf past the field it decodes, and the results are passed by
     * position, so this call order must match both the TextStreamInfo constructor's parameter
     * order and the order used in write.
     */
    override fun read(buf: ByteBuffer): TextStreamInfo {
        return TextStreamInfo(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterMapStringString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterTypeOperationType.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterTypeEncryptionType.read(buf),
        )
    }

    /**
     * The total is the sum of each field's encoded size, so a buffer of this size holds exactly
     * what write puts into it.
     */
    override fun allocationSize(value: TextStreamInfo) = (
            FfiConverterString.allocationSize(value.`id`) +
            FfiConverterString.allocationSize(value.`topic`) +
            FfiConverterLong.allocationSize(value.`timestampMs`) +
            FfiConverterOptionalULong.allocationSize(value.`totalLength`) +
            FfiConverterMapStringString.allocationSize(value.`attributes`) +
            FfiConverterString.allocationSize(value.`mimeType`) +
            FfiConverterTypeOperationType.allocationSize(value.`operationType`) +
            FfiConverterInt.allocationSize(value.`version`) +
            FfiConverterOptionalString.allocationSize(value.`replyToStreamId`) +
            FfiConverterSequenceString.allocationSize(value.`attachedStreamIds`) +
            FfiConverterBoolean.allocationSize(value.`generated`) +
            FfiConverterTypeEncryptionType.allocationSize(value.`encryptionType`)
    )

    /**
     * Fields go out in the same order that read takes them back, starting with id; reordering any
     * of these lines makes read decode later fields from the wrong bytes.
     */
    override fun write(value: TextStreamInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterString.write(value.`topic`, buf)
        FfiConverterLong.write(value.`timestampMs`, buf)
        FfiConverterOptionalULong.write(value.`totalLength`, buf)
        FfiConverterMapStringString.write(value.`attributes`, buf)
        FfiConverterString.write(value.`mimeType`, buf)
        FfiConverterTypeOperationType.write(value.`operationType`, buf)
        FfiConverterInt.write(value.`version`, buf)
        FfiConverterOptionalString.write(value.`replyToStreamId`, buf)
        FfiConverterSequenceString.write(value.`attachedStreamIds`, buf)
        FfiConverterBoolean.write(value.`generated`, buf)
        FfiConverterTypeEncryptionType.write(value.`encryptionType`, buf)
    }
}
