/*
 * JNA callback type taking a Long callbackData and a by-value u64 result struct.
 */
package uniffi.livekit_datatrack

internal interface UniffiForeignFutureCompleteU64 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureResultU64.UniffiByValue)
}
