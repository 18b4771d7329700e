/*
 * JNA callback type taking a Long callbackData and a by-value void result struct.
 */
package uniffi.livekit_datatrack

internal interface UniffiForeignFutureCompleteVoid : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureResultVoid.UniffiByValue)
}
