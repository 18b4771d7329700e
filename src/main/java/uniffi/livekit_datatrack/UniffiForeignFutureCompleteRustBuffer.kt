/*
 * JNA callback type taking a Long callbackData and a by-value RustBuffer result struct.
 */
package uniffi.livekit_datatrack

internal interface UniffiForeignFutureCompleteRustBuffer : com.sun.jna.Callback {
    public fun callback(callbackData: Long, result: UniffiForeignFutureResultRustBuffer.UniffiByValue)
}
