/*
 * JNA callback type taking a Long callbackData and a by-value u32 result struct.
 */
package uniffi.livekit_datatrack

internal interface UniffiForeignFutureCompleteU32 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureResultU32.UniffiByValue)
}
