/*
 * Defines how a native error buffer is turned into a Kotlin error of type E.
 */
package uniffi.livekit_net

import io.livekit.uniffi.RustBuffer

internal interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}
