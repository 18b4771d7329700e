/*
 * Converts DecryptionException to and from a RustBuffer. read takes a 4-byte tag and then a
 * message string, while write puts only the tag, so allocationSize is a fixed 4 bytes.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverterRustBuffer
import io.livekit.uniffi.FfiConverterString
import java.nio.ByteBuffer

object FfiConverterTypeDecryptionError : FfiConverterRustBuffer<DecryptionException>{
    override fun read(buf: ByteBuffer): DecryptionException {
        // Tags start at 1. Any other value, including 0, throws instead of falling back to a
        // default variant.
        return when(buf.getInt()) {
            1 -> DecryptionException.Failed(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    }

    override fun write(value: DecryptionException, buf: ByteBuffer) {
        when(value) {
            is DecryptionException.Failed -> {
                buf.putInt(1)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

    override fun allocationSize(value: DecryptionException): ULong = 4UL
}
