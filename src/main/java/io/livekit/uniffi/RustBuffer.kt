/*
 * Mirrors a native byte-buffer struct through JNA so Kotlin can read, build, allocate and release
 * buffers. alloc and free go through uniffiRustCall with a call status, create only fills the
 * fields, and asByteBuffer views the first len bytes in big-endian order.
 */
package io.livekit.uniffi

import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * JNA lays out the fields in this order in memory, so it must match the native struct exactly.
 * Reordering them corrupts every buffer passed across the boundary.
 */
@Structure.FieldOrder("capacity", "len", "data")
public open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    /**
     * Copies the capacity, length and data pointer of [other] into this buffer.
     */
    internal fun setValue(other: RustBuffer) {
        this.capacity = other.capacity
        this.len = other.len
        this.data = other.data
    }

    class ByValue: RustBuffer(), Structure.ByValue
    class ByReference: RustBuffer(), Structure.ByReference

    fun asByteBuffer(): ByteBuffer? {
        val data = this.data
        if(data != null) {
            // JNA returns a view over the native memory rather than a copy, sized to len, not
            // capacity.
            val byteBuffer = data.getByteBuffer(0L, this.len)
            if(byteBuffer != null) {
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                return byteBuffer;
            }
        }
        return null;
    }



    companion object {
        internal fun alloc(size: ULong = 0UL) = uniffiRustCall() { status ->
            // Note: need to convert the size to a `Long` value to make this work with JVM.
            UniffiLib.ffi_livekit_uniffi_rustbuffer_alloc(size.toLong(), status).also {
                // A null data pointer counts as a failed allocation, so alloc throws rather than
                // returning an unusable buffer.
                if(it.data == null) {
                    throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
                }
            }
        }

        /**
         * Only sets the fields and allocates no native memory. A ULong above Long.MAX_VALUE turns
         * negative through toLong.
         */
        internal fun create(capacity: ULong, len: ULong, data: Pointer?): RustBuffer.ByValue =
            RustBuffer.ByValue().also {
                it.capacity = capacity.toLong()
                it.len = len.toLong()
                it.data = data
            }

        internal fun free(buf: RustBuffer.ByValue) = uniffiRustCall() { status ->
            UniffiLib.ffi_livekit_uniffi_rustbuffer_free(buf, status)
        }

    }
}
