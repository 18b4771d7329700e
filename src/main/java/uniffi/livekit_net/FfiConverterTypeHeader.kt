/*
 * Serializes a Header as two strings, name first and then value, each passed through
 * FfiConverterString.
 */
package uniffi.livekit_net

import io.livekit.uniffi.FfiConverterRustBuffer
import io.livekit.uniffi.FfiConverterString
import java.nio.ByteBuffer

public object FfiConverterTypeHeader: FfiConverterRustBuffer<Header> {
    override fun read(buf: ByteBuffer): Header {
        // The arguments are positional: the first string read becomes name and the second becomes
        // value, which mirrors the order used by write.
        return Header(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: Header): ULong = (
            FfiConverterString.allocationSize(value.`name`)
            + FfiConverterString.allocationSize(value.`value`)
    )

    override fun write(value: Header, buf: ByteBuffer) {
            FfiConverterString.write(value.`name`, buf)
            FfiConverterString.write(value.`value`, buf)
    }
}
