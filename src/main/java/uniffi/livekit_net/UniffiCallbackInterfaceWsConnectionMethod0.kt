/*
 * JNA callback signature of the async send method: the object handle and arguments, then the
 * completion callback with its data, and the struct through which the future can be dropped.
 */
package uniffi.livekit_net

import io.livekit.uniffi.RustBuffer
import io.livekit.uniffi.UniffiForeignFutureDroppedCallbackStruct

internal fun interface UniffiCallbackInterfaceWsConnectionMethod0 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `frame`: RustBuffer.ByValue,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
        `uniffiCallbackData`: Long,
        `uniffiOutDroppedCallback`: UniffiForeignFutureDroppedCallbackStruct,
    )
}
