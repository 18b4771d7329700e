/*
 * JNA callback signature of the async closeConnection method: the object handle and arguments,
 * then the completion callback with its data, and the struct through which the future can be
 * dropped.
 */
package uniffi.livekit_net

import io.livekit.uniffi.UniffiForeignFutureDroppedCallbackStruct

internal fun interface UniffiCallbackInterfaceWsConnectionMethod2 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
        `uniffiCallbackData`: Long,
        `uniffiOutDroppedCallback`: UniffiForeignFutureDroppedCallbackStruct,
    )
}
