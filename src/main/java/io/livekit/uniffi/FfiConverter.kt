/*
 * Moves one Kotlin type across the native boundary: lift and lower convert to and from the FFI
 * type, while read, write and allocationSize handle the big-endian form the type takes inside a
 * RustBuffer. The two RustBuffer helpers allocate, fill and free buffers around read and write.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer
import java.nio.ByteOrder

public interface FfiConverter<KotlinType, FfiType> {
    public fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        // allocationSize may overestimate; len is set to the bytes actually written.
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also {
                it.order(ByteOrder.BIG_ENDIAN)
            }
            write(value, bbuf)
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }

    public fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        // The buffer is freed whether or not reading succeeds; leftover bytes mean a mismatch.
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }

    public fun lift(value: FfiType): KotlinType

    public fun lower(value: KotlinType): FfiType

    public fun read(buf: ByteBuffer): KotlinType

    public fun allocationSize(value: KotlinType): ULong

    public fun write(value: KotlinType, buf: ByteBuffer)
}
