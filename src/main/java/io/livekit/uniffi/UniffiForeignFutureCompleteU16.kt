/*
 * JNA callback receiving a Long callbackData and a U16 result struct by value.
 */
package io.livekit.uniffi

internal fun interface UniffiForeignFutureCompleteU16 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultU16.UniffiByValue,
    ): Unit
}
