/*
 * JNA callback signature of onByteStreamOpened: the delegate handle, the reader object handle and
 * the identity buffer, an out-return pointer and a call status.
 */
package io.livekit.uniffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

internal fun interface UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod0 : Callback {
    fun callback(
        `uniffiHandle`: Long,
        `reader`: Long,
        `identity`: RustBuffer.ByValue,
        `uniffiOutReturn`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    )
}
