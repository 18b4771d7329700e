/*
 * JNA callback type taking a Long callbackData and a by-value i64 result struct.
 */
package uniffi.livekit_datatrack

internal interface UniffiForeignFutureCompleteI64 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureResultI64.UniffiByValue)
}
