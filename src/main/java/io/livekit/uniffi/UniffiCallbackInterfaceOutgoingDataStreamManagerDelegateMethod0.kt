/*
 * JNA callback signature that takes a handle and packets buffer, plus a void future callback, its
 * callback data and a dropped-callback struct.
 */
package io.livekit.uniffi

import com.sun.jna.Callback

internal fun interface UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0: Callback {
    fun callback(`uniffiHandle`: Long,
    `packets`: RustBuffer.ByValue,
    `uniffiFutureCallback`: UniffiForeignFutureCompleteVoid,
    `uniffiCallbackData`: Long,
    `uniffiOutDroppedCallback`: UniffiForeignFutureDroppedCallbackStruct,
    );
}
