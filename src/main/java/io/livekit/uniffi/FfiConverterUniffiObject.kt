/*
 * Converter for a Rust object wrapper: it crosses as its native handle, lowered as a fresh clone
 * and lifted into a new wrapper that owns the handle it receives.
 */
package io.livekit.uniffi

import java.nio.ByteBuffer

public abstract class FfiConverterUniffiObject<T : UniffiObject> internal constructor(
    private val wrap: (Long) -> T,
) : FfiConverter<T, Long> {
    override fun lower(value: T): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): T = wrap(value)

    override fun read(buf: ByteBuffer): T = lift(buf.getLong())

    override fun allocationSize(value: T): ULong = 8UL

    override fun write(value: T, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
