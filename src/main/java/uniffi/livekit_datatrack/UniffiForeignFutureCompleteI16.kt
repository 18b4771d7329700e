/*
 * JNA callback type taking a Long callbackData and a by-value i16 result struct.
 */
package uniffi.livekit_datatrack

internal interface UniffiForeignFutureCompleteI16 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureResultI16.UniffiByValue)
}
