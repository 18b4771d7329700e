/*
 * JNA callback that completes a foreign future, passing its F32 result struct by value.
 */
package uniffi.livekit_datatrack

import com.sun.jna.Callback

internal interface UniffiForeignFutureCompleteF32 : Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureResultF32.UniffiByValue,
    ): Unit
}
