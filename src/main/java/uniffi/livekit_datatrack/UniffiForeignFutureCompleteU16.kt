/*
 * JNA callback type taking a Long callbackData and a by-value u16 result struct.
 */
package uniffi.livekit_datatrack

internal interface UniffiForeignFutureCompleteU16 : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureResultU16.UniffiByValue)
}
