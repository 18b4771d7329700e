/*
 * JNA callback receiving a Long callbackData and a RustBuffer result struct, passed by value.
 */
package io.livekit.uniffi

internal fun interface UniffiForeignFutureCompleteRustBuffer : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultRustBuffer.UniffiByValue,
    ): Unit
}
