/*
 * Serializes an HttpResponse as the status, then the header sequence, then the body bytes, with
 * each field handled by its own converter. Read, write and allocationSize must keep this same
 * field order, or the bytes will not line up.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterByteArray
import io.livekit.uniffi.FfiConverterRustBuffer
import io.livekit.uniffi.FfiConverterUShort
import java.nio.ByteBuffer

public object FfiConverterTypeHttpResponse: FfiConverterRustBuffer<HttpResponse> {
    override fun read(buf: ByteBuffer): HttpResponse {
        return HttpResponse(
            FfiConverterUShort.read(buf),
            FfiConverterSequenceTypeHeader.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    /**
     * The total size is just the sum of the three fields, with no prefix of its own.
     */
    override fun allocationSize(value: HttpResponse): ULong = (
            FfiConverterUShort.allocationSize(value.`status`)
            + FfiConverterSequenceTypeHeader.allocationSize(value.`headers`)
            + FfiConverterByteArray.allocationSize(value.`body`)
    )

    override fun write(value: HttpResponse, buf: ByteBuffer) {
            FfiConverterUShort.write(value.`status`, buf)
            FfiConverterSequenceTypeHeader.write(value.`headers`, buf)
            FfiConverterByteArray.write(value.`body`, buf)
    }
}
