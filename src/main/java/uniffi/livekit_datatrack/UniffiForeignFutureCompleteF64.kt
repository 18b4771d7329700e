/*
 * JNA callback type taking a Long callbackData and a by-value f64 result struct.
 */
package uniffi.livekit_datatrack

internal interface UniffiForeignFutureCompleteF64 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureResultF64.UniffiByValue)
}
