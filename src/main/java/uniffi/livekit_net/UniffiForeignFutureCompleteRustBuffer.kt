/*
 * Native callback that receives the outcome of a Kotlin async callback returning a buffer.
 */
package uniffi.livekit_net

internal fun interface UniffiForeignFutureCompleteRustBuffer : com.sun.jna.Callback {
    fun callback(callbackData: Long, result: UniffiForeignFutureResultRustBuffer.UniffiByValue)
}
