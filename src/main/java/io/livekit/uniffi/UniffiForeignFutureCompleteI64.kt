/*
 * JNA callback receiving a Long callbackData and an I64 result struct by value.
 */
package io.livekit.uniffi

internal fun interface UniffiForeignFutureCompleteI64 : com.sun.jna.Callback {
    public fun callback(`callbackData`: Long, `result`: UniffiForeignFutureResultI64.UniffiByValue,
    ): Unit
}
