/*
 * JNA callback type taking a Long callbackData and a by-value u8 result struct.
 */
package uniffi.livekit_datatrack

internal interface UniffiForeignFutureCompleteU8 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureResultU8.UniffiByValue)
}
