/*
 * JNA callback receiving a Long callbackData and an I32 result struct by value.
 */
package io.livekit.uniffi

internal fun interface UniffiForeignFutureCompleteI32 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultI32.UniffiByValue,
    ): Unit
}
