/*
 * Encodes an HttpMethod as a fixed four-byte Int holding its ordinal plus one.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterRustBuffer
import java.nio.ByteBuffer

public object FfiConverterTypeHttpMethod: FfiConverterRustBuffer<HttpMethod> {
    override fun read(buf: ByteBuffer) = try {
        // Tag 1 maps to the first constant, and tag 0 or any tag past the constant count falls
        // outside the array, which becomes a RuntimeException.
        HttpMethod.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: HttpMethod) = 4UL

    override fun write(value: HttpMethod, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
