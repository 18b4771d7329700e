/*
 * Encodes ApiCredentials as two strings in a row, key then secret, using FfiConverterString. The
 * read, allocationSize and write methods must keep this field order, or the two values would come
 * back swapped.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public object FfiConverterTypeApiCredentials: FfiConverterRustBuffer<ApiCredentials> {
    override fun read(buf: ByteBuffer): ApiCredentials {
        return ApiCredentials(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: ApiCredentials): ULong = (
            FfiConverterString.allocationSize(value.`key`) +
            FfiConverterString.allocationSize(value.`secret`)
    )

    override fun write(value: ApiCredentials, buf: ByteBuffer) {
        FfiConverterString.write(value.`key`, buf)
        FfiConverterString.write(value.`secret`, buf)
    }
}
