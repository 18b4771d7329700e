/*
 * The interface is generic over E, so each error type can supply its own conversion.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.RustBuffer

// Lifts an error of type E out of the error buffer of a Rust call status.
interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E;
}
