/*
 * JNA callback receiving a Long callbackData and a U32 result struct by value.
 */
package io.livekit.uniffi

internal fun interface UniffiForeignFutureCompleteU32 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultU32.UniffiByValue,
    ): Unit
}
