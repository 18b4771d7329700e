/*
 * Converts unsigned bytes to and from the signed Byte used across the native boundary, and reads
 * or writes each as exactly one buffer byte.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.FfiConverter
import java.nio.ByteBuffer

object FfiConverterUByte: FfiConverter<kotlin.UByte, Byte> {
    override fun lift(value: Byte): kotlin.UByte {
        return value.toUByte()
    }

    /**
     * Keeps only the low 8 bits, so 255 and -1 both lift to 255u.
     */
    fun lift(value: Int): kotlin.UByte {
        return value.toByte().toUByte()
    }

    override fun read(buf: ByteBuffer): kotlin.UByte {
        return lift(buf.get())
    }

    override fun lower(value: kotlin.UByte): Byte {
        return value.toByte()
    }

    override fun allocationSize(value: kotlin.UByte) = 1UL

    override fun write(value: kotlin.UByte, buf: ByteBuffer) {
        buf.put(value.toByte())
    }
}
