/*
 * This is the completion callback for futures that return nothing; JNA invokes it as a native
 * function pointer.
 */
package io.livekit.uniffi

internal interface UniffiForeignFutureCompleteVoid : com.sun.jna.Callback {
    fun callback(callbackData: Long, result: UniffiForeignFutureResultVoid.UniffiByValue)
}
