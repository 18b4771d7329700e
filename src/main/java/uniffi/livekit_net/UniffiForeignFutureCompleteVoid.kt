/*
 * Native callback that receives the outcome of a Kotlin async callback with no return value.
 */
package uniffi.livekit_net

internal fun interface UniffiForeignFutureCompleteVoid : com.sun.jna.Callback {
    fun callback(callbackData: Long, result: UniffiForeignFutureResultVoid.UniffiByValue)
}
