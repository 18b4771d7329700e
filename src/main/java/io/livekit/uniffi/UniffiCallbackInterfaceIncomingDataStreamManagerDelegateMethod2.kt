/*
 * JNA callback signature taking a handle, streamId and identity buffers, an out-return pointer and
 * a call status.
 */
package io.livekit.uniffi

import com.sun.jna.Callback
import com.sun.jna.Pointer

internal fun interface UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod2: Callback {
    fun callback(`uniffiHandle`: Long,
    `streamId`: RustBuffer.ByValue,
    `identity`: RustBuffer.ByValue,
    `uniffiOutReturn`: Pointer,
    uniffiCallStatus: UniffiRustCallStatus,
    );
}
