/*
 * Maps EncryptionException to and from a RustBuffer. Reading consumes a 4-byte tag followed by a
 * message string, but writing puts only the tag, which is why allocationSize returns a constant 4.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverterRustBuffer
import io.livekit.uniffi.FfiConverterString
import java.nio.ByteBuffer

object FfiConverterTypeEncryptionError : FfiConverterRustBuffer<EncryptionException>{
    override fun read(buf: ByteBuffer): EncryptionException {
        // Tag 1 is the only accepted value; anything else throws RuntimeException.
        return when(buf.getInt()) {
            1 -> EncryptionException.Failed(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    }

    override fun write(value: EncryptionException, buf: ByteBuffer) {
        when(value) {
            is EncryptionException.Failed -> {
                buf.putInt(1)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

    override fun allocationSize(value: EncryptionException): ULong = 4UL
}
