/*
 * JNA callback receiving a Long callbackData and an F32 result struct by value.
 */
package io.livekit.uniffi

internal fun interface UniffiForeignFutureCompleteF32 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultF32.UniffiByValue,
    ): Unit
}
