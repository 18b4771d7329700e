/*
 * JNA callback signature of the async request method: the object handle and arguments, then the
 * completion callback with its data, and the struct through which the future can be dropped.
 */
package uniffi.livekit_net

import io.livekit.uniffi.RustBuffer
import io.livekit.uniffi.UniffiForeignFutureDroppedCallbackStruct

internal fun interface UniffiCallbackInterfaceHttpClientMethod0 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `method`: RustBuffer.ByValue,
        `url`: RustBuffer.ByValue,
        `headers`: RustBuffer.ByValue,
        `body`: RustBuffer.ByValue,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,
        `uniffiCallbackData`: Long,
        `uniffiOutDroppedCallback`: UniffiForeignFutureDroppedCallbackStruct,
    )
}
