/*
 * Callback that native code invokes when a polled Rust future may have progressed: data is the
 * continuation handle given to poll, pollResult is 0 when the future is ready.
 */
package io.livekit.uniffi

internal interface UniffiRustFutureContinuationCallback : com.sun.jna.Callback {
    fun callback(data: Long, pollResult: Byte)
}
