/*
 * JNA callback type taking a Long callbackData and a by-value i32 result struct.
 */
package uniffi.livekit_datatrack

internal interface UniffiForeignFutureCompleteI32 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureResultI32.UniffiByValue)
}
