/*
 * JNA exposes the single callback method as a native function pointer receiving the result by
 * value.
 */
package io.livekit.uniffi

// Callback that hands a completed u8 foreign future result back to Rust.
internal interface UniffiForeignFutureCompleteU8 : com.sun.jna.Callback {
    fun callback(callbackData: Long, result: UniffiForeignFutureResultU8.UniffiByValue)
}
