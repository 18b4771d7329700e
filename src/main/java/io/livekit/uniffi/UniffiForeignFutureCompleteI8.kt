/*
 * JNA callback receiving a Long callbackData and an I8 result struct by value.
 */
package io.livekit.uniffi

internal fun interface UniffiForeignFutureCompleteI8 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultI8.UniffiByValue,
    ): Unit
}
