/*
 * JNA callback receiving a Long callbackData and an I16 result struct by value.
 */
package io.livekit.uniffi

internal fun interface UniffiForeignFutureCompleteI16 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultI16.UniffiByValue,
    ): Unit
}
