/*
 * Converts an error buffer returned by a native call into E.
 */
package io.livekit.uniffi

/**
 * @suppress
 */
public interface UniffiRustCallStatusErrorHandler<E> {
    public fun lift(error_buf: RustBuffer.ByValue): E
}
