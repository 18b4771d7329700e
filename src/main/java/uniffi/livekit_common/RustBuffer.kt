/*
 * The livekit_common library's view of a native byte buffer {capacity, len, data}. Buffers that
 * carry this library's types (Bytes) are allocated and freed through its own native functions.
 */
package uniffi.livekit_common

import com.sun.jna.Pointer
import com.sun.jna.Structure
import io.livekit.uniffi.InternalException
import io.livekit.uniffi.UNIFFI_CALL_SUCCESS
import java.nio.ByteBuffer
import java.nio.ByteOrder

@Structure.FieldOrder("capacity", "len", "data")
public open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    /**
     * Takes over the fields of [other], as when a callback writes its result into an out-param.
     */
    internal fun setValue(other: RustBuffer) {
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    fun asByteBuffer(): ByteBuffer? = data?.getByteBuffer(0L, len)?.also { it.order(ByteOrder.BIG_ENDIAN) }

    companion object {
        internal fun alloc(size: ULong = 0UL): RustBuffer.ByValue = call { status ->
            UniffiLib.ffi_livekit_common_rustbuffer_alloc(size.toLong(), status)
        }.also {
            if (it.data == null) {
                throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
            }
        }

        internal fun free(buf: RustBuffer.ByValue) = call { status ->
            UniffiLib.ffi_livekit_common_rustbuffer_free(buf, status)
        }

        // The buffer functions report failure only through the status code.
        private inline fun <U> call(block: (UniffiRustCallStatus) -> U): U {
            val status = UniffiRustCallStatus()
            return block(status).also {
                if (status.code != UNIFFI_CALL_SUCCESS) {
                    throw InternalException("livekit_common rustbuffer call failed with status ${status.code}")
                }
            }
        }
    }
}
