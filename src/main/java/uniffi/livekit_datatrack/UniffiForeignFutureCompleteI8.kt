/*
 * JNA callback type taking a Long callbackData and a by-value i8 result struct.
 */
package uniffi.livekit_datatrack

internal interface UniffiForeignFutureCompleteI8 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureResultI8.UniffiByValue)
}
