/*
 * JNA callback receiving a Long callbackData and an F64 result struct by value.
 */
package io.livekit.uniffi

internal fun interface UniffiForeignFutureCompleteF64 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultF64.UniffiByValue,
    ): Unit
}
