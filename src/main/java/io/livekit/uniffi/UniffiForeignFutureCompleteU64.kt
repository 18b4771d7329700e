/*
 * JNA callback receiving a Long callbackData and a U64 result struct by value.
 */
package io.livekit.uniffi

internal fun interface UniffiForeignFutureCompleteU64 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultU64.UniffiByValue,
    ): Unit
}
